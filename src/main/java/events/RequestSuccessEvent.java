package events;

/** Requests succeeded; code says which group (1000: the bill-pay startup requests). */
public class RequestSuccessEvent {
    public final int code;

    public RequestSuccessEvent(int code) {
        this.code = code;
    }
}
