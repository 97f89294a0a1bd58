/*
 * Notification event of type SYNC_TRACKING that carries nothing else.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class SyncTrackingEvent extends NSEvent {
    public SyncTrackingEvent() {
        super(NSEventEnum.SYNC_TRACKING, 0);
    }
}
