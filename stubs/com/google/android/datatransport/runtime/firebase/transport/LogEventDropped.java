package com.google.android.datatransport.runtime.firebase.transport;

/** Stand-in for the data-transport runtime's LogEventDropped (transport-runtime is not served): the reason an event was dropped. */
public final class LogEventDropped {
    private LogEventDropped() {
    }

    public enum Reason {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED
    }
}
