package com.banking.bankinglibrary.controller;

import android.os.Message;

import com.banking.bankinglibrary.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import events.RequestErrorEvent;
import events.RequestSuccessEvent;

/**
 * Carries the outcome of the bill-pay startup requests to the screen: posted on the event bus when the screen
 * listens, else held as the pending event until it does.
 */
public class StartupController {
    public static StartupController instance;
    public Object pendingEvent;

    public class StartUpListener {
        public void onStartupComplete() {
            deliver(new RequestSuccessEvent(1000));
        }

        public void onStartupError(Message msg, String source) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            deliver(new RequestErrorEvent(copy, source));
        }

        private void deliver(Object event) {
            synchronized (StartupController.this) {
                EventBus bus = Utils.getEventBus();
                if (bus.hasSubscriberForEvent(event.getClass())) {
                    bus.post(event);
                } else {
                    pendingEvent = event;
                }
            }
        }
    }
}
