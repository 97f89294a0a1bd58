/*
 * Holds one shared currency formatter in the app's locale, made on the first use of instance.
 */
package formats

import com.banking.bankinglibrary.utils.Utils
import java.text.NumberFormat

/** The display formats the screens share. */
class DisplayFormats private constructor() {
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(Utils.getLocale())

    companion object Shared {
        val instance: DisplayFormats by lazy { DisplayFormats() }
    }
}
