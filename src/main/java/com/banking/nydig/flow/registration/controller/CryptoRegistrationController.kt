/*
 * Chains two back-end loads before the screen can be used. onCreate asks for the registration
 * widget's configuration; its success fills the title and support texts and only then asks for
 * eligibility, whose answer decides whether the action stays. Either failure shows the base
 * controller's error view, which finishes the activity when dismissed. The texts and the created
 * crypto user are kept on k_2, where the sell screen reads the user.
 */
package com.banking.nydig.flow.registration.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.k_2
import androidx.core.widget.ContentLoadingProgressBar
import app.config.ConfigResponseHandler
import app.config.RegistrationWidgetConfigurationListener
import app.config.UserEligibilityListener
import app.dispatch.DispatchRunnable3
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.registration.view.CryptoRegistrationView
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetUserEligibilityCommand
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody
import com.banking.nydig.network.models.response.NydigResponseModel

/**
 * Setting up a crypto user: the registration widget's texts and the user's eligibility are loaded while a spinner
 * shows; DispatchRunnable3's kind 10 then swaps the spinner for the content. An eligible user's action creates the
 * crypto user, funded from the first deposit account, with the agreements accepted, and opens the trade screen; an
 * ineligible user is told why instead.
 */
class CryptoRegistrationController : BaseController(), RegistrationWidgetConfigurationListener, UserEligibilityListener,
    CryptoRegistrationView.ControllerListener {
    lateinit var activityBinding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root takes no layout params from one; it becomes the
        // content view next.
        activityBinding = ActivityBinding(layoutInflater.inflate(R.layout.crypto_registration_controller, null))
        setContentView(activityBinding.root)
        // contentContainer is the layout's CryptoRegistrationView; its action button reaches
        // onActionClick through this listener.
        activityBinding.contentContainer.controllerListener = this
        // ActionClickDispatcher kind 8 handles the back button.
        activityBinding.backButton.setOnClickListener(ActionClickDispatcher(this, 8))
        activityBinding.loadingLayout.loadingIndicator.show()
        val handler = ConfigResponseHandler(this)
        handler.registrationWidgetListener = this
        GetRegistrationWidgetConfigurationCommand(this, handler).execute()
    }

    override fun onRegistrationWidgetConfigurationLoaded() {
        // The views are touched only inside runOnUiThread; the next request is sent without
        // waiting for that block to run.
        runOnUiThread {
            activityBinding.titleText.text = k_2.registrationWidget.titleText
            activityBinding.supportText.text = k_2.registrationWidget.supportText
        }
        // A fresh handler carries only the eligibility listener. Eligibility is asked only after
        // the configuration loaded, so a failed configuration load never reaches this request.
        val handler = ConfigResponseHandler(this)
        handler.userEligibilityListener = this
        GetUserEligibilityCommand(this, handler).execute()
    }

    override fun onGetRegistrationWidgetConfigurationFailure(errorResponse: ErrorResponse) {
        runOnUiThread { showErrorView() }
    }

    override fun onUserEligibilityLoaded(userRegConfigs: NydigResponseModel.UserRegConfigs) {
        runOnUiThread {
            // An ineligible user sees the reason in place of the action button; an eligible user
            // keeps the layout's own visibility for both.
            if (!userRegConfigs.isEligible) {
                activityBinding.ineligibleText.text = userRegConfigs.ineligibleReason
                activityBinding.ineligibleText.visibility = View.VISIBLE
                activityBinding.actionButton.visibility = View.GONE
            }
            // Posted to the root's queue, so the spinner swap runs after this block returns, for
            // eligible and ineligible users alike.
            activityBinding.root.post(DispatchRunnable3(this, 10))
        }
    }

    override fun onGetUserEligibilityFailure(errorResponse: ErrorResponse) {
        runOnUiThread { showErrorView() }
    }

    /** Creates the crypto user, funded from the session's first deposit account, then opens the trade screen. */
    override fun onActionClick() {
        val body = CreateCryptoUserRequestBody()
        // With no deposit account in the session the id is null and the request goes out without
        // one.
        body.accountId = sessionDepositAccount()?.acctIdentifier
        body.agreementsAccepted = true
        // On success the answer becomes k_2.cryptoUser, which the sell screen reads for its
        // account id, and this screen finishes so going back skips setup. A refused call shows the
        // back end's message through BaseController.call.
        call({ api.postCreateCryptoUser(body) }) {
            k_2.cryptoUser = it
            startActivity(Intent(this, CryptoTradeController::class.java))
            finish()
        }
    }

    /**
     * Every part is looked up once after inflation; a missing id throws at once.
     */
    class ActivityBinding(val root: View) {
        /**
         * LoadingBinding searches the same root, so the spinner is part of this layout.
         */
        val loadingLayout = LoadingBinding(root)
        val contentContainer: CryptoRegistrationView = root.findViewById(R.id.crypto_content_container)!!
        val backButton: Button = root.findViewById(R.id.crypto_back_button)!!
        val titleText: TextView = root.findViewById(R.id.crypto_registration_title)!!
        val supportText: TextView = root.findViewById(R.id.crypto_registration_support)!!
        val ineligibleText: TextView = root.findViewById(R.id.crypto_registration_ineligible)!!
        val actionButton: Button = root.findViewById(R.id.crypto_registration_action)!!
    }

    class LoadingBinding(root: View) {
        val loadingRoot: FrameLayout = root.findViewById(R.id.crypto_loading_root)!!
        val loadingIndicator: ContentLoadingProgressBar = root.findViewById(R.id.crypto_loading_indicator)!!
    }
}
