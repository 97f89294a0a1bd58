/*
 * Inflates the dashboard layout and, when the activity implements the dashboard's
 * ControllerListener, wires it in as the controller listener. It then requests historical data
 * with the "1d" range. The outcome is stored in historicalValue as NoValue, Success or Error, and
 * the observer registered in onViewCreated renders each change while the view lives. binding is
 * set in onCreateView, so hideHistoricalData and the observer may run only after that.
 */
package dashboard

import com.banking.bankinglibrary.activities.fragment.ObserverCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.banking.bankinglibrary.R
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.banking.nydig.network.net.NydigAPICommand

/** The trade dashboard with bitcoin's price over the last day and its trend, loaded from the crypto back end. */
class CryptoHistoricalValueResponseFragment : Fragment() {
    lateinit var binding: Binding

    /** The prices as loaded (ObserverCallback's kind 5 shows them on the dashboard). */
    val historicalValue = MutableLiveData<CryptoHistoricalValueResponse>(CryptoHistoricalValueResponse.NotInitialized)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.crypto_historical_value_fragment, container, false))
        (activity as? CryptoTradeDashboardView.ControllerListener)?.let { binding.dashboardView.controllerListener = it }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with the view's lifecycle owner stops updates once the view is destroyed. The
        // LiveData keeps its last value, so a recreated view receives it again.
        historicalValue.observe(viewLifecycleOwner, ObserverCallback(this, 5))
        object : NydigAPICommand<CryptoHistoricalDataResponseModel>(object : Command.CommandListener {}, requireContext()) {
            override fun createCall() = api.getCryptoHistoricalData("1d")

            override fun onSuccess(response: CryptoHistoricalDataResponseModel?) {
                // postValue may be called from any thread and delivers the value on the main
                // thread. A null response, or a null or empty price list, becomes NoValue, so the
                // !! only ever runs on a non-null response.
                historicalValue.postValue(if (response?.prices.isNullOrEmpty()) CryptoHistoricalValueResponse.NoValue
                else CryptoHistoricalValueResponse.Success(response!!))
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                historicalValue.postValue(CryptoHistoricalValueResponse.Error)
            }
        }.execute()
    }

    fun hideHistoricalData() {
        binding.dashboardView.binding.currentPriceText.visibility = View.GONE
        binding.dashboardView.binding.variationText.visibility = View.GONE
        binding.dashboardView.binding.trendImage.visibility = View.GONE
    }

    class Binding(val root: View) {
        val dashboardView: CryptoTradeDashboardView = root.findViewById(R.id.crypto_dashboard_view)!!
    }
}
