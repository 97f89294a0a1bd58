/*
 * Notification event carrying one destination, with the type chosen by the caller, so one class
 * can stand for any event type.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

public final class DestinationEvent extends NSEvent {
    public final Destination mDestination;

    public DestinationEvent(NSEventEnum type, Destination destination) {
        super(type, 0);
        this.mDestination = destination;
    }
}
