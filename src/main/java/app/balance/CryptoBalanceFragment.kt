/*
 * Shows the crypto user's balance. The view is inflated, its controller listener is the activity
 * when the activity implements it, and a DispatchObserver of kind 3 watches the balance state.
 * Loading reads the first account of the cached crypto user, sets the state to loading, and runs a
 * back-end command whose result or error becomes the next state. updateBalance puts a result into
 * the balance view.
 */
package app.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.k_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatchObserver
import app.response.ResponseState
import com.banking.bankinglibrary.R
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import com.banking.nydig.network.net.NydigAPICommand

/** The crypto user's bitcoin balance, loaded from the crypto back end; its info goes to the hosting screen. */
class CryptoBalanceFragment : Fragment() {
    /**
     * Set in onCreateView; calling updateBalance before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding
    private val balanceState = MutableLiveData<ResponseState>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.crypto_balance_fragment, container, false))
        (activity as? CryptoBalanceView.ControllerListener)?.let { binding.balanceView.controllerListener = it }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view's lifecycle, so states stop reaching the observer once the view is
        // destroyed.
        balanceState.observe(viewLifecycleOwner, DispatchObserver(this, 3))
        loadBalance()
    }

    private fun loadBalance() {
        val accountId = k_2.cryptoUser.accounts?.firstOrNull()?.id
        // With no accounts, as in the empty default crypto user, the state becomes an error with
        // code 0 and no request is sent.
        if (accountId == null) {
            balanceState.value = ResponseState.Error(ErrorResponse(0, "No crypto account", ""))
            return
        }
        balanceState.value = ResponseState.Loading
        object : NydigAPICommand<CryptoUserAccountResponseModel>(object : Command.CommandListener {}, requireContext()) {
            override fun createCall() = api.getCryptoUserAccounts(accountId)

            override fun onSuccess(response: CryptoUserAccountResponseModel?) {
                // postValue may be called from any thread. Empty results give a success holding
                // null.
                balanceState.postValue(ResponseState.SuccessState(response?.results?.firstOrNull()))
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                balanceState.postValue(ResponseState.Error(errorResponse))
            }
        }.execute()
    }

    fun updateBalance(data: Any?) {
        binding.balanceView.setBalance(data as CryptoUserAccountResponseModel.Result?)
    }

    class Binding(val root: View) {
        val balanceView: CryptoBalanceView = root.findViewById(R.id.crypto_balance_view)!!
        val loadingView: LoadingView = root.findViewById(R.id.crypto_loading_view)!!
    }
}
