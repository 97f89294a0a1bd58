package app.landaro.presenter

import logging.AppLogger

/**
 * What the card hub's screen does with the card SDK: the SDK's callbacks (hub opened, detail opened or closed, an
 * error) and the screen's own life and card choice.
 */
interface LandaRoActions {
    fun onLandaRoOpened() {
    }

    fun onDetailOpened() {
    }

    fun onDetailClosed() {
    }

    fun onError(message: String?) {
        AppLogger.log("Card hub error: $message")
    }

    fun onResume()

    fun onPause()

    fun openCard(cardId: String)

    fun onDestroy()
}
