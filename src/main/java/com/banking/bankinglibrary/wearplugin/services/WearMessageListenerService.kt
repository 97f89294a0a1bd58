package com.banking.bankinglibrary.wearplugin.services

import app.wear.WearBridge
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService

/** Takes the paired watch's messages (the manifest declares it for the data layer): a balance request is answered. */
class WearMessageListenerService : WearableListenerService() {
    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path == "/requestBalance") {
            WearBridge.WearMessenger.requestBalance(this)
        }
    }
}
