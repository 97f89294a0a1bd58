/*
 * Sends one click to one of four handlers chosen by kind, casting target and extra to whatever
 * objects that handler expects. Kinds 0 and 1 pass extra to a callback held in target. Kind 2
 * toggles edit mode on an account preferences controller and logs an analytics event when the
 * tapped button showed the edit label. Every other kind builds a JSON object for a contact entry,
 * then either finishes the contact detail activity with it or hands off to ActionRouter. Nothing
 * is kept between clicks except the three constructor values.
 */
package app.ui.clicks

import analytics.AnalyticsTracker2 as AnalyticsTracker
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.activity.n_2
import androidx.core.view.c1_2
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import app.contacts.ContactAdapter
import org.json.JSONObject
import results.ResultHost
import routing.ActionRouter
import contactpicker.ContactSource
import uimodels.Utility

class ActionClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts target and extra without checking, so a kind paired with the wrong
        // objects throws ClassCastException when clicked.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onActionLinkSelected = target as Function1<Utility, Unit>
                val action = extra as Utility
                onActionLinkSelected(action)
            }
            1 -> {
                val callback = target as ResultHost.Callback
                val s = extra as String
                callback.onResult(s)
            }
            2 -> {
                val controller = target as AccountPreferencesController
                val view = extra as TextView
                // The label is read before toggleEditMode runs, so the comparison below sees the
                // text the user actually tapped.
                val text = view.text?.toString()
                val editor = controller.presenter
                // With no presenter the click does nothing, and no analytics event is sent.
                if (editor != null) {
                    editor.toggleEditMode()
                    if (text == controller.getString(R.string.account_preferences_button_edit)) {
                        // The tracker is given the controller as its activity before the event is
                        // logged.
                        AnalyticsTracker.setActivity(controller)
                        AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_ACCOUNT_PREFERENCES_TAP_EDIT)
                    }
                }
            }
            else -> {
                val adapter = target as ContactAdapter
                val headerText = extra as String
                // source.id and source.activity are later cast to String and
                // ContactDetailActivity, and a null or other type fails those casts.
                val source = adapter.source as ContactSource
                // Collects the selected entry into a JSON object.
                val json: JSONObject?
                if (Integer.parseInt("0") != 0) {
                    json = null
                } else {
                    json = JSONObject()
                }
                val idSeed = n_2.B0()
                val idKey = n_2.C0(84, if (idSeed * 3 % idSeed != 0) n_2.C0(94, "") else "")
                val id = source.id as String
                json!!.put(idKey, id)
                if (headerText.endsWith("")) {
                    // dropLast(1) removes the final character, and an empty header stays empty
                    // instead of throwing.
                    val trimmed = headerText.dropLast(1)
                    val valueSeed = n_2.B0()
                    json.put(n_2.C0(110, if (valueSeed * 5 % valueSeed == 0) "" else n_2.C0(60, "")), trimmed)
                    val keySeed = n_2.B0()
                    val extraKey = n_2.C0(35, if (keySeed * 3 % keySeed == 0) "" else n_2.C0(8, ""))
                    val extraSeed = n_2.B0()
                    json.put(extraKey, n_2.C0(495, if (extraSeed * 3 % extraSeed == 0) "" else c1_2.D(65, "")))
                } else {
                    val valueSeed = n_2.B0()
                    json.put(n_2.C0(76, if (valueSeed * 4 % valueSeed != 0) c1_2.D(37, "") else ""), headerText)
                    val keySeed = n_2.B0()
                    val extraKey = n_2.C0(87, if (keySeed * 2 % keySeed == 0) "" else n_2.C0(107, ""))
                    val extraSeed = n_2.B0()
                    json.put(extraKey, n_2.C0(1085, if (extraSeed * 2 % extraSeed == 0) "" else c1_2.D(6, "")))
                }
                // A non-empty id finishes the detail activity with RESULT_OK and the JSON text. An
                // empty id routes through ActionRouter instead, and the JSON is not passed on.
                if (id.isNotEmpty()) {
                    val activity = source.activity as ContactDetailActivity
                    activity.finishWithResult(Activity.RESULT_OK, json.toString())
                } else {
                    var activity: ContactDetailActivity? = null
                    val firstText: String?
                    var branch = 3
                    var digits: String
                    if (Integer.parseInt("0") != 0) {
                        firstText = null
                        branch = 9
                        digits = "0"
                    } else {
                        activity = source.activity as ContactDetailActivity
                        firstText = ""
                        digits = "0"
                    }
                    val factor: Int
                    var multiplier = 0
                    if (branch != 0) {
                        digits = "0"
                        factor = 25
                        multiplier = 9
                    } else {
                        factor = 0
                    }
                    val seed: Int
                    val secondKey: Int
                    if (Integer.parseInt(digits) != 0) {
                        seed = 1
                        secondKey = 1
                    } else {
                        // With multiplier 9 and factor 25 set above, the second key works out to 9
                        // × 25 = 225.
                        secondKey = multiplier * factor
                        seed = n_2.B0()
                    }
                    val secondText = n_2.C0(secondKey, if (seed * 2 % seed == 0) "" else n_2.C0(68, ""))
                    val step: Int
                    val thirdKey: Int
                    if (Integer.parseInt("0") != 0) {
                        step = 13
                        thirdKey = 1
                    } else {
                        thirdKey = 735
                        step = 4
                    }
                    val thirdSeed: Int
                    var scale = 1
                    if (step != 0) {
                        thirdSeed = n_2.B0()
                        scale = 4
                    } else {
                        thirdSeed = 1
                    }
                    // The router gets the detail activity, firstText and the two values computed
                    // above from keys 225 and 735.
                    ActionRouter.route(
                        activity, firstText, secondText,
                        n_2.C0(thirdKey, if (scale * thirdSeed % thirdSeed != 0) n_2.C0(54, "") else "")
                    )
                }
            }
        }
    }
}
