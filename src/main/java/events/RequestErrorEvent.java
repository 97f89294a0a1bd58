package events;

import android.os.Message;

/** A request failed: the network layer's message (arg1 the outcome, arg2 the request's type) and who sent it. */
public class RequestErrorEvent {
    public final Message message;
    public final String source;

    public RequestErrorEvent(Message message, String source) {
        this.message = message;
        this.source = source;
    }
}
