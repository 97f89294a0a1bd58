/*
 * Notification event of type DELETE_DESTINATION that also carries the id of the affected
 * destination.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class DeleteDestinationEvent extends NSEvent {
    public final String mDestinationId;

    public DeleteDestinationEvent(String destinationId) {
        super(NSEventEnum.DELETE_DESTINATION, 0);
        this.mDestinationId = destinationId;
    }

    @Override // notify.event.NSEvent
    public final String toString() {
        return "NSDeleteDestinationSuccessEvent{mDestinationId='" + this.mDestinationId + "', mType=" + ((NSEventEnum) this.payload) + '}';
    }
}
