/*
 * Forwards screen lifecycle calls and card opening to a CardHubController. The controller must be
 * assigned before the first call.
 */
package app.landaro.presenter

import com.banking.cardhub.controllers.CardHubController

class LandaRoFacade : LandaRoActions {

    lateinit var controller: CardHubController

    override fun onResume() {
        controller.onResume()
    }

    override fun onPause() {
        controller.onPause()
    }

    override fun openCard(cardId: String) {
        // The controller is paused before it opens the card.
        controller.onPause()
        controller.openCard(cardId)
    }

    override fun onDestroy() {
        controller.onDestroy()
    }

}
