package fingerprint;

import com.banking.bankinglibrary.fingerprint.FingerPrintState;

/**
 * What happened in a fingerprint log-in, told to the log-in screen: the step, a code and a message to show.
 */
public class FingerPrintEvent {
    public FingerPrintState type;
    public int code;
    public String message;

    /** An event whose step is set afterwards. */
    public FingerPrintEvent() {
    }

    public FingerPrintEvent(FingerPrintState type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
