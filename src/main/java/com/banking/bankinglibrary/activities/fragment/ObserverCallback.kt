/*
 * Implements an Observer whose single onChanged method dispatches on kind, casting target and
 * value to the types each branch expects. The branches handle bill pay disclosure errors, crypto
 * buy and trade error views, sell amount updates, trade confirmation loading, the historical price
 * on the trade dashboard and transaction detail load errors. Cropped receipt data is forwarded to
 * ReceiptCroppingViewModel. Callers must pair each kind with the matching target and value types,
 * since a mismatch fails at the cast.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.widgets.IconMessageView
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.priverio.capturestandalone.flows.crop.ReceiptCroppingViewModel
import app.launch.CurrencyFormatter
import app.launch.DialogFactory
import dashboard.CryptoHistoricalValueResponseFragment
import kotlin.Pair

class ObserverCallback(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BillPayDisclosuresFragment
                // Only true reacts: progress 102 is hidden, then dialog 103 is shown on the
                // fragment's activity with the backend-error title and the disclosure error
                // message. False does nothing.
                val isError = value as Boolean
                if (isError) {
                    fragment.hideProgress(102)
                    DialogFactory.getInstance().createDialog(
                        103,
                        Utils.getString(R.string.AlertTitle_BackendServerError),
                        Utils.getString(R.string.bill_pay_accept_disclosure_error_message),
                        -1, -1,
                        false, -1, fragment.activity
                    ).show()
                }
            }
            1 -> {
                // The controller is typed as BaseController, so showErrorView is called through
                // the base type. False leaves the view unchanged.
                val controller: BaseController = target as CryptoBuyController
                val show = value as Boolean
                if (show) {
                    controller.showErrorView()
                }
            }
            2 -> {
                val controller = target as CryptoSellController
                // Each emitted Double replaces the controller's amount.
                controller.amount = value as Double
            }

            3 -> {
                val controller: BaseController = target as CryptoTradeController
                val show = value as Boolean
                if (show) {
                    controller.showErrorView()
                }
            }

            4 -> {
                val controller = target as CryptoTradeConfirmController
                val show = value as Boolean
                if (show) {
                    // Only true calls onLoaded on the confirmation view; false leaves it
                    // untouched.
                    val view: CryptoTradeConfirmView = controller.view
                    view.onLoaded()
                }
            }
            5 -> {
                val controller = target as CryptoHistoricalValueResponseFragment
                // NotInitialized returns without touching the view. NoValue and Error both hide
                // the historical data. Success fills in the price, variation and trend.
                when (val response = value as CryptoHistoricalValueResponse) {
                    is CryptoHistoricalValueResponse.NotInitialized -> return
                    is CryptoHistoricalValueResponse.NoValue -> controller.hideHistoricalData()
                    is CryptoHistoricalValueResponse.Error -> controller.hideHistoricalData()
                    is CryptoHistoricalValueResponse.Success -> {
                        val cryptoHistoricalDataResponseModel: CryptoHistoricalDataResponseModel =
                            response.cryptoHistoricalData
                        val dashboardView: CryptoTradeDashboardView = controller.binding.dashboardView
                        val binding = dashboardView.binding
                        binding.currentPriceText.visibility = View.VISIBLE
                        // The current price is converted to a string and formatted as currency,
                        // and the price text is made visible before it is filled.
                        binding.currentPriceText.text =
                            CurrencyFormatter.formatCurrency(cryptoHistoricalDataResponseModel.currentPrice.toString())
                        val variationText: TextView = binding.variationText
                        // The variation gets a percent sign appended, so a value printing as 2.5
                        // shows as 2.5%.
                        variationText.text = "${cryptoHistoricalDataResponseModel.variationPercentage}%"
                        // Worked example: a current price of 105 against an old price of 100 uses
                        // the ok colour and the positive icon. A current price of 95 against 100
                        // uses the error colour and the negative icon. Equal prices use black text
                        // and hide the icon with INVISIBLE, which keeps its space in the layout.
                        val trendImage: ImageView = binding.trendImage
                        // Trend colour and icon follow the price movement
                        if (cryptoHistoricalDataResponseModel.currentPrice > cryptoHistoricalDataResponseModel.oldPrice) {
                            variationText.setTextColor(
                                ContextCompat.getColor(dashboardView.context, com.banking.nydig.R.color.indicator_bar_ok)
                            )
                            trendImage.setImageDrawable(
                                ContextCompat.getDrawable(dashboardView.context, com.banking.nydig.R.drawable.ic_possitive_trend)
                            )
                        } else if (cryptoHistoricalDataResponseModel.currentPrice < cryptoHistoricalDataResponseModel.oldPrice) {
                            variationText.setTextColor(
                                ContextCompat.getColor(dashboardView.context, com.banking.nydig.R.color.error_text)
                            )
                            trendImage.setImageDrawable(
                                ContextCompat.getDrawable(dashboardView.context, com.banking.nydig.R.drawable.ic_negative_trend)
                            )
                        } else {
                            variationText.setTextColor(ContextCompat.getColor(dashboardView.context, android.R.color.black))
                            trendImage.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            6 -> {
                val controller = target as CryptoTransactionDetailController
                // The value is a nullable Boolean. Null and false both leave the detail view
                // unchanged.
                val show = value as Boolean?
                if (show != null) {
                    if (show) {
                        // Show the load error message and hide the detail sections
                        val detailView = controller.view
                        val tradeWidgetConfigsModel: TradingWidgetModel = androidx.appcompat.widget.k_2.tradingWidget
                        // If the trading widget model has no error text, the message shows as
                        // empty.
                        val errorText = tradeWidgetConfigsModel.loadTransactionErrorText ?: ""
                        val binding = detailView.binding
                        binding.errorMessageView.visibility = View.VISIBLE
                        val iconMessageView: IconMessageView = binding.errorMessageView
                        val iconBinding = iconMessageView.binding
                        // The error view is styled as an alert: a yellow alert icon, the alert
                        // background colour on the card and the alert colour on the divider.
                        iconBinding.iconView.setBackgroundResource(com.banking.nydig.R.drawable.ic_alert_yellow)
                        iconBinding.messageText.text = errorText
                        val context: Context = iconMessageView.context
                        iconBinding.cardView.setCardBackgroundColor(
                            ContextCompat.getColor(context, com.banking.nydig.R.color.alert_icon_message_view_background)
                        )
                        iconMessageView.setVerticalDividerColor(com.banking.nydig.R.color.alert_color)
                        // The header, details, info and footer sections are hidden with GONE, so
                        // the error message stands in place of the transaction detail.
                        binding.detailsLayout.visibility = View.GONE
                        binding.headerLayout.root.visibility = View.GONE
                        binding.infoLayout.visibility = View.GONE
                        binding.footerLayout.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Any other kind treats target as a ReceiptCroppingViewModel. It passes the value,
                // a nullable pair of captured receipt data and a Size, to the model's static
                // forwardReceiptImage.
                ReceiptCroppingViewModel.forwardReceiptImage(target as ReceiptCroppingViewModel, value as Pair<com.priverio.capturestandalone.models.CapturedReceiptData, android.util.Size>?)
            }
        }
    }
}
