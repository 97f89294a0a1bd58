/*
 * Notification event of type CREATE_DESTINATION that carries nothing beyond its type.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class CreateDestinationEvent extends NSEvent {
    public CreateDestinationEvent() {
        super(NSEventEnum.CREATE_DESTINATION, 0);
    }
}
