/*
 * Base for notification events that stores a payload and a variant. The subclasses shown pass an
 * NSEventEnum type and variant 0, so their default text shows that type. It also holds static
 * argument checks that throw IllegalArgumentException, and a case-insensitive set lookup.
 */
package notify.event;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import java.util.Iterator;
import java.util.Set;

import org.bouncycastle.tls.TlsUtils;

import events.Event;

public abstract class NSEvent implements Event {
    // 0 selects the notification event text in toString; other values use Object's
    public final int variant;
    /**
     * For variant 0, toString casts this to NSEventEnum, so it must hold that type.
     */
    public final Object payload;

    public NSEvent(Object payload, int variant) {
        this.variant = variant;
        this.payload = payload;
    }

    /**
     * Throws IllegalArgumentException for a null or empty name.
     */
    public static void requireAlgorithmName(String str) {
        if (TlsUtils.isNullOrEmpty(str)) {
            throw new IllegalArgumentException("No algorithm name specified");
        }
    }

    /**
     * Passes only for a non-null, non-empty set; null and empty both throw.
     */
    public static void requirePrimitives(Set set) {
        boolean specified;
        if (set != null && !set.isEmpty()) {
            specified = true;
        } else {
            specified = false;
        }
        if (specified) {
            return;
        }
        throw new IllegalArgumentException("No cryptographic primitive specified");
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 0:
                return "NSEvent{mType=" + ((NSEventEnum) this.payload) + '}';
            default:
                return super.toString();
        }
    }

    /**
     * Scans linearly and casts each element to String, so a non-String element throws
     * ClassCastException; a null str matches nothing.
     */
    public static boolean containsIgnoreCase(String str, Set set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
            if (((String) it.next()).equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }
}
