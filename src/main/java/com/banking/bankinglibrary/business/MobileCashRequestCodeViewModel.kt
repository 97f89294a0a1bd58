package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchObserver
import app.launch.McwTransactionStore
import com.banking.bankinglibrary.arch.ViewState
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import kotlinx.coroutines.launch

/**
 * Requesting a mobile-cash code: an order of the staged withdrawal's amount is made for the mobile-cash account with
 * the banking server. [state] is what the screen shows; [order] keeps the last order made.
 */
class MobileCashRequestCodeViewModel : ViewModel() {
    val state = MutableLiveData<ViewState>()
    var order: MobileCashOrder? = null
    private val requestState = MutableLiveData<ViewState>()
    private val requestObserver = DispatchObserver(this, 1)

    init {
        requestState.observeForever(requestObserver)
    }

    fun requestCode(account: MobileCashAccount) {
        requestState.value = ViewState.Loading
        viewModelScope.launch {
            requestState.value = try {
                ViewState.Success(mobileCashApi().createMobileCashOrder(NewMobileCashOrder(account.mobileCashAccountId, McwTransactionStore.getMcwAmount())))
            } catch (e: Exception) {
                ViewState.Error(e)
            }
        }
    }

    /** The secondary button: the order requested is dropped. */
    fun onSecondaryButtonClicked() {
        order = null
    }

    override fun onCleared() {
        requestState.removeObserver(requestObserver)
    }

    companion object {
        @JvmStatic
        fun onStateChanged(viewModel: MobileCashRequestCodeViewModel, state: ViewState) {
            if (state is ViewState.Success) {
                viewModel.order = state.data as MobileCashOrder
            }
            viewModel.state.value = state
        }
    }
}
