package com.banking.bankinglibrary.interfaces;

import android.os.Message;

/** Told how a request sent on its behalf went (the network service's message: arg1 the outcome, arg2 the type). */
public interface NetworkEventListener {
    void onMessage(Message msg);

    /** How a request went, by the network service's code (its message's arg1). */
    enum Status {
        ANSWERED(2002), NETWORK_ERROR(2007), SERVER_ERROR(2008), SERVICE_UNAVAILABLE(2016), UNKNOWN(0);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        /** The status of that code; UNKNOWN for a code the service does not send. */
        public static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }
}
