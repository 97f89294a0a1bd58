/*
 * Notification event of type REMOVE_TRACKING that carries nothing beyond its type.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class RemoveTrackingEvent extends NSEvent {
    public RemoveTrackingEvent() {
        super(NSEventEnum.REMOVE_TRACKING, 0);
    }
}
