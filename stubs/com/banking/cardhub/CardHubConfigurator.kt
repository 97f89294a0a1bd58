// Stand-in for the card-hub vendor SDK (LandaRo), which can't be had here: it keeps whether it was initialized and
// started, and reports the card the user picks in its hub through the listener.
package com.banking.cardhub

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcelable

object CardHubConfigurator {
    interface LandaRoListener {
        fun openDetail(params: Parcelable)

        fun onClose()

        fun onError(message: String?)
    }

    @JvmStatic
    var listener: LandaRoListener? = null
    private var application: Application? = null
    private var started = false

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    /** Opens the hub; an SDK not initialized reports an error instead. */
    @JvmStatic
    fun start(context: Context) {
        started = application != null
        if (!started) {
            listener?.onError("The card SDK is not initialized.")
        }
    }

    /** The user picks the card in the open hub: the SDK asks for its detail screen, with the screen's params. */
    @JvmStatic
    fun selectCard(cardId: String) {
        if (started) {
            listener?.openDetail(Bundle().apply { putString("cardId", cardId) })
        } else {
            listener?.onError("The card hub is not open.")
        }
    }

    /** The detail screen's content for the params the SDK gave. */
    @JvmStatic
    fun detailText(params: Parcelable?): String? = (params as? Bundle)?.getString("cardId")

    @JvmStatic
    fun close() {
        started = false
        listener?.onClose()
    }
}
