package viewmodels

import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure
import com.banking.bankinglibrary.services.NetworkService
import session.AppSession

/**
 * Bill-pay disclosures, then enrollment: the first answer is the disclosures' (the request type answered, or the
 * server's error), every later one the enrollment's.
 */
class DisclosuresViewModel : ViewModel(), NetworkService.RequestListener {
    @JvmField val disclosuresResponse = MutableLiveData<Int>()
    @JvmField val disclosuresError = MutableLiveData<ErrorDataContainer?>()
    @JvmField val enrollResponse = MutableLiveData<Int>()
    @JvmField val enrollError = MutableLiveData<ErrorDataContainer?>()
    /** The disclosure fetched, which the user accepts. */
    @JvmField val disclosure = MutableLiveData<Disclosure>()
    private var disclosuresAnswered = false

    override fun onNetworkEvent(msg: Message) {
        val enrolling = disclosuresAnswered
        disclosuresAnswered = true
        if (msg.arg1 == NetworkService.ANSWERED) {
            (if (enrolling) enrollResponse else disclosuresResponse).value = msg.arg2
        } else {
            (if (enrolling) enrollError else disclosuresError).value = AppSession.getInstance().getErrorData(msg.arg2)
        }
    }
}
