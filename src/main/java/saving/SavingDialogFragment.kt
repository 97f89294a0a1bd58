package saving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banking.settings.R

/** Shown while changes are saved: a progress wheel and its text, which the screen changes to the save's result. */
class SavingDialogFragment : DialogFragment() {
    lateinit var progressView: ProgressBar
    lateinit var textView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.account_preferences_saving_dialog, container, false)
        progressView = view.requireViewById(R.id.saving_progress)
        textView = view.requireViewById(R.id.saving_text)
        return view
    }
}
