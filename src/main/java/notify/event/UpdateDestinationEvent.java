/*
 * Notification event of type UPDATE_DESTINATION that carries nothing beyond its type.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class UpdateDestinationEvent extends NSEvent {
    public UpdateDestinationEvent() {
        super(NSEventEnum.UPDATE_DESTINATION, 0);
    }
}
