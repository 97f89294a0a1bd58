package com.banking.nydig.flow.trade.controller

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import app.balance.CryptoBalanceFragment
import app.config.TradeWidgetConfigurationListener
import app.config.TransactionsRepository
import app.crypto.CryptoTransactionsPresenter
import app.crypto.view.CryptoTransactionsView
import app.dispatch.DispatchObserver
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.banking.nydig.flow.base.router.CryptoRouter
import com.banking.nydig.flow.base.router.CryptoRouterInterface
import com.banking.nydig.flow.trade.interactor.CryptoTradeInteractor
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.banking.nydig.flow.base.controller.BaseController
import dashboard.CryptoHistoricalValueResponseFragment

/**
 * The crypto trade screen: once the customer's crypto user is known it shows the bitcoin balance, the price
 * dashboard (whose buy and sell open their steps) and the account's transactions; a customer with no crypto user is
 * sent to set one up.
 */
class CryptoTradeController : BaseController(), CryptoBalanceView.ControllerListener, TradeWidgetConfigurationListener,
    CryptoTradeDashboardView.ControllerListener {
    lateinit var activityBinding: ActivityBinding
    lateinit var interactor: CryptoTradeInteractor
    lateinit var cryptoBalanceFragment: CryptoBalanceFragment
    var routerInterface: CryptoRouterInterface = CryptoRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityBinding(layoutInflater.inflate(R.layout.crypto_trade_controller, null))
        setContentView(activityBinding.root)
        activityBinding.backButton.setOnClickListener(ActionClickDispatcher(this, 8))
        interactor = CryptoTradeInteractor(this, this)
        interactor.userResponse.observe(this, DispatchObserver(this, 5))
        interactor.loadUser()
    }

    /** Back on the screen (after a buy or a sale, say): the balance and transactions as the back end now holds them. */
    override fun onRestart() {
        super.onRestart()
        interactor.loadUser()
    }

    fun setToolbarTitle(title: String) {
        this.title = title
    }

    fun showServerError() {
        showErrorView()
    }

    override fun showInfo(title: String, message: String, buttonText: String) {
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show()
    }

    override fun onTradeWidgetConfigurationLoaded() {
        runOnUiThread {
            supportFragmentManager.beginTransaction()
                .replace(activityBinding.dashboardContainer.id, CryptoHistoricalValueResponseFragment())
                .commit()
            val transactionsPresenter = CryptoTransactionsPresenter()
            transactionsPresenter.presenter = activityBinding.transactionsView
            transactionsPresenter._router = CryptoRouter
            transactionsPresenter.transactionsRepository = TransactionsRepository(this)
            activityBinding.transactionsView.presenter = transactionsPresenter
            transactionsPresenter.loadTransactions()
        }
    }

    override fun onBuyClick() {
        routerInterface.openBuy(this)
    }

    override fun onSellClick() {
        routerInterface.openSell(this)
    }

    // No view of the dashboard has a primary or secondary action (DispatchingClickListener kind 8 and
    // ActionClickListener kind 6 name them); its buy and sell are the trade screen's actions.
    override fun onPrimaryActionClicked() {}

    override fun onSecondaryActionClicked() {}

    override fun onGetTradeWidgetConfigurationFailure(errorResponse: ErrorResponse) {
        runOnUiThread { showServerError() }
    }

    class ActivityBinding(val root: View) {
        val backButton: Button = root.findViewById(R.id.crypto_back_button)!!
        val fragmentContainer: FrameLayout = root.findViewById(R.id.crypto_fragment_container)!!
        val dashboardContainer: FrameLayout = root.findViewById(R.id.crypto_dashboard_container)!!
        val transactionsView: CryptoTransactionsView = root.findViewById(R.id.crypto_transactions_view)!!
    }
}
