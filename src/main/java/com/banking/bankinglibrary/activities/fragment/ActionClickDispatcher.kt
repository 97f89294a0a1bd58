/*
 * Routes one click to one of fourteen screen actions, chosen by the fixed kind value given at
 * construction. Each branch casts target to the type that branch expects, so a kind paired with
 * the wrong target fails with a ClassCastException at click time. Most branches forward to the
 * target's own methods or dismiss a dialog. Two branches carry real logic. The approval-date
 * branch builds the argument bundle for a date picker. The transfer branch validates the entered
 * transfer in a fixed order, then either starts the next step or shows the matching alert.
 */
package com.banking.bankinglibrary.activities.fragment

import analytics.AnalyticsTracker2
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.components.DatePickerDialogFragment
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.priverio.capturestandalone.flows.crop.ReceiptCroppingFragment
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import config.AppConfig
import dialogs.DialogFragmentConfirm
import session.AppSession
import strings.Placeholders
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Click listener shared by several screens; [kind] selects which handler runs
 * in [onClick].
 */
class ActionClickDispatcher(
    val target: Any,
    val kind: Int)
:
    View.OnClickListener
{
    @Suppress("UNCHECKED_CAST", "UseKtx", "RemoveRedundantQualifierName", "SENSELESS_COMPARISON", "ReplaceCallWithBinaryOperator", "PrivatePropertyName", "KotlinConstantConditions", "CascadeIf")
    override fun onClick(view: View?)
    {
        when (kind)
        {
            0 ->
            {
                // Kind 0 opens a picker limited to the range from now to one year ahead, starting
                // on the date already shown in dateTxtView.
                val fragment = target as ApprovalDetailFragment
                val minDateMillis = Date().time
                val calendar = GregorianCalendar()
                // Adding one YEAR to the current instant gives the upper bound; for example, now
                // plus one year keeps today's day and time of day.
                calendar.add(GregorianCalendar.YEAR, 1)
                val maxDateMillis = calendar.time.time

                // A date already in the past falls back to today, moved off the weekend
                var initialDate = Date()

                val initialDateString = fragment.dateTxtView.text
                if (!initialDateString.isNullOrBlank())
                {
                    // The field must hold MM/dd/yyyy text; other text makes parse throw, which is
                    // not caught here.
                    val oneYearLaterDate = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(fragment.dateTxtView.text.toString())
                    val currentCalendar = GregorianCalendar()
                    val oneYearLaterCalendar: Calendar = GregorianCalendar()
                    oneYearLaterCalendar.time = oneYearLaterDate!!
                    // The parsed date is at midnight, so a shown date equal to today also counts
                    // as past, because the current calendar carries the time of day.
                    if (currentCalendar.compareTo(oneYearLaterCalendar) > 0)
                    {
                        // The fallback moves Saturday ahead 2 days and Sunday ahead 1 day, so it
                        // always lands on a Monday; weekdays are left unchanged.
                        when (currentCalendar.get(Calendar.DAY_OF_WEEK))
                        {
                            Calendar.SUNDAY ->
                            {
                                currentCalendar.add(Calendar.DATE, 1)
                            }
                            Calendar.SATURDAY ->
                            {
                                currentCalendar.add(Calendar.DATE, 2)
                            }
                        }
                        initialDate = currentCalendar.time
                    }
                    else
                    {
                        initialDate = oneYearLaterDate
                    }
                }
                val listener = ApprovalDateSetListener(fragment)

                val errorMessage: String = Utils.getString(R.string.week_end_default_error_msg)

                val dialog = DatePickerDialogFragment()
                dialog.dateSetListener = listener
                val bundle = Bundle()
                bundle.putLong("MIN_DATE_KEY", minDateMillis)
                bundle.putLong("MAX_DATE_KEY", maxDateMillis)
                // The picker reads these five keys from its arguments; weekend days are allowed,
                // and the error text is still passed along.
                bundle.putSerializable("INITIAL_DATE_KEY", initialDate)
                bundle.putBoolean("ALLOW_WEEK_END_KEY", true)
                bundle.putString("WEEK_END_ERROR_MSG_KEY", errorMessage)
                dialog.arguments = bundle
                // The fragment's simple class name is used as the show tag.
                dialog.show(fragment.requireActivity().supportFragmentManager, DatePickerDialogFragment::class.java.simpleName)
            }
            1 ->
            {
                // Kind 1 is the transfer button, which runs only on a TransferFragment.
                val f = target as TransferFragment
                // The pending request is cleared before validation, so a request left from an
                // earlier attempt is never reused.
                f.transferRequest = null

                AnalyticsTracker2.trackEvent(IfsAppEvent.MAKE_TRANSFER)

                val imm = f.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before any alert or next step.
                imm.hideSoftInputFromWindow(f.amountField.windowToken, 0)


                // After the cutoff, no validation runs; only a message is shown, with the
                // "${HH:mm}" placeholder filled from cutoffTime.
                if (TransferUtils.isPastCutoff())
                {
                    val matchDate = Placeholders.fill(TransferUtils.getCutoffMessage(), "\${HH:mm}", TransferUtils.cutoffTime)

                    f.showAlertMessage(R.string.Dialog_Information_Title, matchDate)
                }
                else
                {
                    // For a payoff, the fragment's stored amount is used as is; otherwise the
                    // numeric field value is turned into an amount string.
                    val amount: String? =
                        if (TransferUtils.isPayoff(f.overpaymentOption)) f.amount
                        else TransferUtils.toAmountString(f.getAmountValue())
                    val from: Account? = f.fromAccount
                    val to: Account? = f.toAccount
                    // Funds are checked only when the settings container exists and the config
                    // value is present and parses as true; a missing value disables the check.
                    val verifySourceFunds: Boolean =
                        AppSettingsDataContainer.getInstance() != null
                                && AppConfig.getValue(R.bool.default_verify_source_funds, "transferVerifySourceFunds") != null
                                && java.lang.Boolean.parseBoolean(AppConfig.getValue(R.bool.default_verify_source_funds, "transferVerifySourceFunds"))
                    // The checks run in order and return the first failure: source account,
                    // destination account, same account, empty amount, both TINs retail,
                    // unparsable amount, minimum, available funds, maximum.
                    val err: TransferUtils.ValidationResult = run {
                        if (from == null) return@run TransferUtils.ValidationResult.FROM_NOT_SELECTED
                        if (to == null) return@run TransferUtils.ValidationResult.TO_NOT_SELECTED
                        if (from == to) return@run TransferUtils.ValidationResult.TO_AND_FROM_ACCTS_SAME
                        if (TextUtils.isEmpty(amount)) return@run TransferUtils.ValidationResult.AMOUNT_NOT_ENTERED

                        val fromTin: TINAccount? = AppSession.getInstance().tinAccountsDataContainer.findOwnerTIN(from)
                        // A transfer is refused only when both the source and destination owner
                        // TINs are found and both are retail; if either is missing, the transfer
                        // passes this check.
                        if (fromTin != null && fromTin.isRetailTin)
                        {
                            val toTin: TINAccount? = AppSession.getInstance().tinAccountsDataContainer.findOwnerTIN(to)
                            if (toTin != null && toTin.isRetailTin)
                            {
                                return@run TransferUtils.ValidationResult.PERSONAL_ACC_TRANSFER
                            }
                        }

                        val parsedAmount: Float = try
                        {
                            java.lang.Float.parseFloat(amount)
                        }
                        catch (e: Exception)
                        {
                            return@run TransferUtils.ValidationResult.AMOUNT_INVALID
                        }

                        val minAmount: String = Utils.getString(R.string.transfer_min_amount)
                        // If the min resource is empty, the floor is 0.01; for example, an amount
                        // of 0.005 gives AMOUNT_UNDER_MINIMUM.
                        if (parsedAmount < java.lang.Float.parseFloat(if (Utils.isNullOrEmpty(minAmount)) "0.01" else minAmount))
                        {
                            return@run TransferUtils.ValidationResult.AMOUNT_UNDER_MINIMUM
                        }
                        // The balance used is availableBalance unless it is null or "0.00", then
                        // currentBalance under the same rule, else 0. For example, available
                        // "0.00", current "150.00" and amount 200 give AMOUNT_OVER_AVAILABLE.
                        if (verifySourceFunds && parsedAmount > (
                                    if (from.availableBalance != null && !from.availableBalance.equals("0.00", ignoreCase = true))
                                        java.lang.Float.parseFloat(from.availableBalance)
                                    else if (from.currentBalance != null && !from.currentBalance.equals("0.00", ignoreCase = true))
                                        java.lang.Float.parseFloat(from.currentBalance)
                                    else 0.0f))
                        {
                            return@run TransferUtils.ValidationResult.AMOUNT_OVER_AVAILABLE
                        }
                        val maxAmount: String = Utils.getString(R.string.transfer_max_amount)
                        // If the max resource is empty, the ceiling is 99999999.99.
                        if (parsedAmount > java.lang.Float.parseFloat(if (Utils.isNullOrEmpty(maxAmount)) "99999999.99" else maxAmount))
                        {
                            return@run TransferUtils.ValidationResult.AMOUNT_OVER_MAXIMUM
                        }
                        TransferUtils.ValidationResult.VALID
                    }

                    if (err == TransferUtils.ValidationResult.VALID)
                    {
                        // The validated amount is stored first; the non-payoff path then replaces
                        // it with text taken from the field.
                        f.amount = amount

                        if (TransferUtils.isPayoff(f.overpaymentOption))
                        {
                            if (f.toAccount != null)
                            {
                                f.handleAction(11)
                            }
                        }
                        else
                        {
                            val text: Editable? = f.amountField.text
                            // Removes the symbol from Utils.getCurrencySymbol(), the commas and
                            // the outer whitespace. For example, with "$" as the symbol,
                            // "$1,250.00" becomes "1250.00".
                            f.amount = (text?.toString() ?: "").replace(Utils.getCurrencySymbol(), "").replace(",", "").trim { it <= ' ' }
                            f.transferRequest = null
                            if (f.toAccount != null)
                            {
                                f.handleAction(12)
                            }
                        }
                    }
                    else when (err.ordinal)
                    {
                        0 -> { f.fromAccountView.performClick() }
                        1 -> { f.toAccountView.performClick() }
                        2 -> { f.amountField.performClick() }
                        3 -> { f.showAlert(R.string.transfer_amount_invalid, R.string.Dialog_Information_Title) }
                        4 ->
                        {
                            // The minimum is read again with the same 0.01 fallback, so the
                            // message matches the bound the check used.
                            val minAmount: String = Utils.getString(R.string.transfer_min_amount)
                            val minAmountDisplay: String = Utils.formatAmount(if (Utils.isNullOrEmpty(minAmount)) "0.01" else minAmount)
                            val errMsg: String = Utils.getFormattedString(R.string.Invalid_ammount_filled, minAmountDisplay)
                            f.showAlertMessage(R.string.Dialog_Information_Title, errMsg)
                        }
                        5 ->
                        {
                            // The payoff message includes the formatted amount only when one can
                            // be built; otherwise the generic insufficient-funds text is shown.
                            val formattedAmount: String? = TransferUtils.toAmountString(f.getAmountValue())
                            val errMsg: String? =
                                if (TransferUtils.isPayoff(f.overpaymentOption) && !TextUtils.isEmpty(formattedAmount))
                                    Utils.getFormattedString(R.string.overpayment_insufficient_amount_message, formattedAmount)
                                else Utils.getString(R.string.dialog_insufficient_amount)
                            f.showAlertMessage(R.string.Dialog_Information_Title, errMsg)
                        }
                        6 ->
                        {
                            val maxAmount: String = Utils.getString(R.string.transfer_max_amount)
                            // Uses the same 99999999.99 fallback as the maximum check.
                            val maxAmountDisplay: String = Utils.formatAmount(if (Utils.isNullOrEmpty(maxAmount)) "99999999.99" else maxAmount)
                            val errMsg: String = Utils.getFormattedString(R.string.Invalid_max_ammount_filled, maxAmountDisplay)
                            f.showAlertMessage(R.string.Dialog_Information_Title, errMsg)
                        }
                        7 -> { f.showAlert(R.string.Select_dif_account, R.string.Dialog_Information_Title) }
                        8 -> { f.showAlert(R.string.personal_acc_transfer_error, R.string.Dialog_Information_Title) }
                        else -> {}
                    }
                }
            }
            2 ->
            {
                val dialog = target as Dialog
                // Kind 2 only closes the given dialog.
                dialog.dismiss()
            }
            3 ->
            {
                val fragment = target as AccountSelectFragment
                fragment.hideKeyboard()
                // Kind 3 resets the amount to "0.00" and then clicks the amount view, so its own
                // click handling runs on the cleared value.
                fragment.amountView.setAmount("0.00")
                fragment.amountView.performClick()
            }
            4 ->
            {
                val fragment = target as LoginFragment
                fragment.saveTemporaryCredentials()
            }
            5 ->
            {
                val fragment = target as RDCGetStartedFragment
                // The request code is set before acceptRegistration runs; the request carries the
                // session's RDC session id.
                fragment.requestCode = 1002
                val rdcAcceptRegistrationInfoObj = RDCAcceptRegistrationInfoObj()
                val userSession = AppSession.getInstance()
                rdcAcceptRegistrationInfoObj.setRDCSessionId(userSession.rdcSessionId)
                fragment.acceptRegistration(rdcAcceptRegistrationInfoObj)
            }
            6 ->
            {
                val sheet = target as ChooseUserDialogFragment
                // A null selection is passed on as an empty string, then the sheet closes.
                val selectedValue = sheet.selectedValue ?: ""
                sheet.onUserSelected.invoke(selectedValue)
                sheet.dismiss()
            }
            7 ->
            {
                val fragment = target as DialogFragmentConfirm
                // The positive result carries the dialog id from the arguments; requireArguments
                // throws if the fragment has none. Dismissal happens even when no listener is set.
                fragment.resultListener?.onDialogPositiveClick(fragment.requireArguments().getInt("KEY_DIALOG_ID"))
                fragment.dismiss()
            }
            8 ->
            {
                val activity = target as BaseController
                // Kinds 8 to 11 pass the click to the back action or to the controller and
                // fragment handlers that each branch names.
                activity.onBackPressed()
            }
            9 ->
            {
                val view = target as CryptoSellView
                view.sellController.onCloseClick()
            }
            10 ->
            {
                val view = target as CryptoTradeDashboardView
                view.controllerListener.onSellClick()
            }
            11 ->
            {
                ReceiptCroppingFragment.onCancelClicked(target as ReceiptCroppingFragment, view)
            }
            12 ->
            {
                val searchView = target as SearchView
                // A view that is already hidden or hiding ignores the click, so hide and the
                // accessibility reset run once per open.
                if (searchView.currentTransitionState == SearchView.TransitionState.HIDDEN || searchView.currentTransitionState == SearchView.TransitionState.HIDING)
                {
                    return
                }
                // Material's SearchView hides with the search bar's collapse animation when a search bar is set,
                // else with its translate animation.
                searchView.hide()
                // Turns off the modal accessibility mode after hiding.
                searchView.setModalForAccessibility(false)
            }
            else ->
            {
                // A drop-down text field's end icon opens its menu, or closes it while it shows.
                val field = (target as com.google.android.material.textfield.TextInputLayout).editText as android.widget.AutoCompleteTextView
                // The layout's edit text must be an AutoCompleteTextView, or the cast throws.
                if (field.isPopupShowing) field.dismissDropDown() else field.showDropDown()
            }
        }
    }

}
