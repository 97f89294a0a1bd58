package transaction

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** One crypto transaction's detail view; buying again and going to the wallets go to [actionListener]. */
class TransactionDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var actionListener: ActionListener

    interface ActionListener {
        fun buyAgain()

        fun goToWallets()
    }
}
