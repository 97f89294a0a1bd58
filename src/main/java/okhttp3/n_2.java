package okhttp3;

/** Holds the marker type that ActivityCallbacks names among its interfaces; no member of it is called. */
public final class n_2 {
    private n_2() {
    }

    public interface b_2 {
    }
}
