package app.landaro

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.landaro.presenter.LandaRoActions
import com.banking.cardhub.CardHubConfigurator
import com.banking.cardhub.controllers.CardHubDetailController

/**
 * Opens the LandaRo SDK and forwards its callbacks to [presenter].
 */
class LandaRoLauncher(private val context: Context) : LandaRoOpener {

    lateinit var presenter: LandaRoActions

    private val listener = object : CardHubConfigurator.LandaRoListener {

        /**
         * Notifies the presenter and opens [CardHubDetailController] in a new task.
         *
         * @param params The SDK screen params, forwarded to [CardHubDetailController].
         */
        override fun openDetail(params: Parcelable) {
            presenter.onDetailOpened()
            context.startActivity(Intent(context, CardHubDetailController::class.java).apply {
                putExtra("sdk_screen_param", params)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        override fun onClose() {
            presenter.onDetailClosed()
        }

        override fun onError(message: String?) {
            presenter.onError(message)
        }
    }

    override fun open() {
        presenter.onLandaRoOpened()
        CardHubConfigurator.listener = listener
        CardHubConfigurator.start(context)
    }
}
