/*
 * Routes each LiveData emission to one screen, view model or LiveData, chosen by kind. The target
 * is cast to the type that branch needs, and the value to the matching payload. Some branches act
 * only on part of the input: a null message or account does nothing, only success states update
 * the UI, and only a nonzero error code with no dialog already showing opens one. The last branch
 * takes every kind above 7 and hands a receipt list to a static updater.
 */
package app.dispatch

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.action.DialogAction
import app.balance.CryptoBalanceFragment
import app.launch.CurrencyFormatter
import app.response.ResponseState
import app.state.StateHolderListener
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.arch.ViewState
import com.banking.bankinglibrary.business.MobileCashRequestCodeViewModel
import com.banking.home.controllers.HomePageController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.priverio.capturestandalone.CaptureStandaloneViewModel
import com.priverio.capturestandalone.models.CapturedReceiptData
import dialogs.DialogFragmentConfirm

/**
 * kind must match the observed LiveData's payload, because a mismatched value fails with
 * ClassCastException in onChanged.
 */
class DispatchObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (target as StateHolderListener).setValue(value)
            }
            1 -> {
                val viewModel = target as MobileCashRequestCodeViewModel
                // The state is handed to the view model's static handler together with the
                // instance, not to an instance method.
                MobileCashRequestCodeViewModel.onStateChanged(viewModel, value as ViewState)
            }
            2 -> {
                val controller = target as HomePageController
                val message = value as AccountsMessageModel?
                if (message != null) {
                    controller.accountsWidget?.showMessage(message)
                }
            }
            3 -> {
                val fragment = target as CryptoBalanceFragment
                val responseState = value as ResponseState
                // Loading and Error leave the view untouched, so the loading indicator stays as it
                // was until a SuccessState arrives.
                when (responseState) {
                    is ResponseState.Loading -> {}
                    is ResponseState.Error -> {}
                    is ResponseState.SuccessState -> {
                        fragment.updateBalance(responseState.data)
                        // The loading view is turned off only after the balance has been written,
                        // which keeps the spinner up until the data is shown.
                        fragment.binding.loadingView.setLoading(false)
                    }
                    else -> {}
                }
            }
            4 -> {
                val controller = target as CryptoBuyController
                val account = value as CheckingAccountsModel?
                if (account != null) {
                    val wrapper = controller.amountTextWatcher
                    val balance = account.getAvailableBalance()
                    // The amount field is reset from a fixed zero and does not use the account.
                    // "0.0" becomes "00" once "$", "," and "." are stripped, then 0.0f / 100 =
                    // 0.0, and the string "0.0" goes to formatCurrency.
                    val input = 0.0f.toString()
                    val fromDecimals = input.replace("\$", "", false)
                        .replace(",", "", false)
                        .replace(".", "", false)
                        .toFloat() / 100
                    val looksAmount = CurrencyFormatter.formatCurrency(fromDecimals.toString())
                    wrapper.amountField.setText(looksAmount)
                    // The new account's balance is stored on the watcher, so later input is
                    // checked against the selected account.
                    wrapper.availableBalance = balance

                    val view = controller.view
                    // The account line is built from the account's name and number, and the
                    // balance label shows the same available balance, formatted.
                    view.binding.accountText.setText(androidx.camera.core.e1_2.accountLine(account.getAccountName(), account.getAccountNumber()))
                    val amount = CurrencyFormatter.formatCurrency(account.getAvailableBalance().toString())
                    view.binding.balanceText.setText(amount)
                }
            }
            5 -> {
                val controller = target as CryptoTradeController
                val userResponse = value as CryptoCurrencyUserResponse
                when (userResponse) {
                    is CryptoCurrencyUserResponse.NotInitialized -> {}
                    is CryptoCurrencyUserResponse.ServerError -> {
                        controller.showServerError()
                    }
                    is CryptoCurrencyUserResponse.UserDoesNotExist -> {
                        // The setup screen is opened before this controller finishes, so the user
                        // lands on setup rather than on the previous screen.
                        controller.routerInterface.openUserSetup(controller)
                        controller.finish()
                    }
                    is CryptoCurrencyUserResponse.Success -> {
                        controller.setToolbarTitle("Trade Bitcoin")
                        // The new fragment is stored on the controller before the transaction, so
                        // the controller already holds a reference to the instance that will fill
                        // the container.
                        controller.cryptoBalanceFragment = CryptoBalanceFragment()
                        val supportFragmentManager = controller.getSupportFragmentManager()
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(controller.activityBinding.fragmentContainer.getId(), controller.cryptoBalanceFragment, null)
                        // commit() schedules the replace rather than running it at once, and
                        // loadData() is started right after without waiting for the fragment to
                        // attach.
                        transaction.commit()
                        controller.interactor.loadData()
                    }
                    else -> {}
                }
            }
            6 -> {
                val controller = target as CryptoTradeConfirmController
                val isError = value as Boolean
                val view = controller.view
                val showError = isError
                // The error text is set on every emission, with an empty string when the widget
                // gives none, while visibility alone decides whether it shows.
                view.binding.errorText.setText(androidx.appcompat.widget.k_2.tradingWidget.getAmountExceedsBalanceErrorText() ?: "")
                // 0 and 4 are View.VISIBLE and View.INVISIBLE. The text shows only for an error on
                // a BUY side, and INVISIBLE keeps its layout space.
                view.binding.errorText.setVisibility(if (showError && view.cryptoTransactionSide == CryptoTransactionSide.BUY) 0 else 4)
            }
            7 -> {
                val manager = target as AccountPreferencesController
                val genericErrorCode = value as Int
                val errorCode = genericErrorCode
                // Zero means no error. The tag lookup stops a second dialog from stacking when the
                // same code is emitted again while one is still shown.
                if (errorCode != null && errorCode != 0 && manager.getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog") == null) {
                    val action = DialogAction.DEFAULT
                    val bundle = Bundle()
                    bundle.putInt("KEY_DIALOG_ID", 1)
                    bundle.putInt("KEY_GENERIC_ERROR_CODE", errorCode)
                    val dialog = DialogFragmentConfirm()
                    dialog.setArguments(bundle)
                    dialog.action = action
                    // The controller receives the dialog's result, and the same tag is used to
                    // show the dialog so the lookup above can find it.
                    dialog.resultListener = manager
                    dialog.show(manager.getSupportFragmentManager(), "RoundedCornerDialog")
                }
            }
            else -> {
                val liveData = target as MediatorLiveData<Boolean>
                @Suppress("UNCHECKED_CAST")
                val value = value as List<CapturedReceiptData>
                // The receipt list is forwarded with the mediator to the view model's static
                // updater, which decides the Boolean it holds.
                CaptureStandaloneViewModel.updateCaptureModeSelector(liveData, value)
            }
        }
    }
}
