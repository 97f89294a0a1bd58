package com.banking.nydig.flow.registration.controller

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.k_2
import androidx.core.widget.ContentLoadingProgressBar
import app.config.ConfigResponseHandler
import app.config.RegistrationWidgetConfigurationListener
import com.banking.bankinglibrary.R
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand

/**
 * Setting up a crypto user: the registration widget's texts are loaded while a spinner shows; DispatchRunnable3's
 * kind 10 then swaps the spinner for the content.
 */
class CryptoRegistrationController : BaseController(), RegistrationWidgetConfigurationListener {
    lateinit var activityBinding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityBinding(layoutInflater.inflate(R.layout.crypto_registration_controller, null))
        setContentView(activityBinding.root)
        activityBinding.loadingLayout.loadingIndicator.show()
        val handler = ConfigResponseHandler(this)
        handler.registrationWidgetListener = this
        GetRegistrationWidgetConfigurationCommand(this, handler).execute()
    }

    override fun onRegistrationWidgetConfigurationLoaded() {
        runOnUiThread {
            activityBinding.titleText.text = k_2.l.titleText
            activityBinding.supportText.text = k_2.l.supportText
        }
    }

    override fun onGetRegistrationWidgetConfigurationFailure(errorResponse: ErrorResponse) {
        runOnUiThread { showErrorView() }
    }

    class ActivityBinding(val root: View) {
        val loadingLayout = LoadingBinding(root)
        val contentContainer: LinearLayout = root.findViewById(R.id.crypto_content_container)!!
        val titleText: TextView = root.findViewById(R.id.crypto_registration_title)!!
        val supportText: TextView = root.findViewById(R.id.crypto_registration_support)!!
    }

    class LoadingBinding(root: View) {
        val loadingRoot: FrameLayout = root.findViewById(R.id.crypto_loading_root)!!
        val loadingIndicator: ContentLoadingProgressBar = root.findViewById(R.id.crypto_loading_indicator)!!
    }
}
