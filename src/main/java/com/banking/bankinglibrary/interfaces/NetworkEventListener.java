package com.banking.bankinglibrary.interfaces;

import android.os.Message;

/** Told how a request sent on its behalf went (the network service's message: arg1 the outcome, arg2 the type). */
public interface NetworkEventListener {
    void onMessage(Message msg);
}
