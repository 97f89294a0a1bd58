/*
 * Notification event of type GET_DESTINATIONS that carries the fetched destination list.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.DestinationList;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class GetDestinationsSuccessEvent extends NSEvent {
    public final DestinationList mDestinations;

    public GetDestinationsSuccessEvent(DestinationList destinations) {
        super(NSEventEnum.GET_DESTINATIONS, 0);
        this.mDestinations = destinations;
    }

    @Override // notify.event.NSEvent
    public final String toString() {
        return "NSGetDestinationsSuccessEvent{mDestinations=" + this.mDestinations + ", mType=" + ((NSEventEnum) this.payload) + '}';
    }
}
