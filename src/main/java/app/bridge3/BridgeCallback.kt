/*
 * Sends three framework callbacks through one class, using kind and target to pick the behaviour.
 * onActivityResult handles a Boolean result, and kind decides which object target is cast to.
 * attachCompleter passes a future's completer to an executor. onAction closes an activity. Each
 * callback casts target to a different type, so an instance works only for the callback that
 * matches its target. Any other pairing throws ClassCastException at the cast.
 */
package app.bridge3

import android.app.Activity
import android.content.Context
import androidx.activity.n_2
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.c1_2
import app.bridge.PhotoPicker
import app.bridge.QrScanBridge
import app.dialogs.PrefsHolder
import app.ui.CallbackRunnable
import routing.ActionRouter
import com.banking.bankinglibrary.activities.PridaliaZelleActivity
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

// One type for several callbacks: kind selects the behaviour, target is the object the callback belongs to.
class BridgeCallback(@JvmField val target: Any, @JvmField val kind: Int) :
	CallbackToFutureAdapter.Resolver<Any?>,
	ErrorDialogFragment.ErrorActionListener,
	ActivityResultCallback<Boolean> {

	override fun onActivityResult(result: Boolean) {
		val router = ActionRouter.instance
		var factor = 1
		var step = 5
		// Only kind 2 is matched explicitly. Every other value falls to the scanner branch, so a
		// wrong kind fails at the QrScanBridge cast.
		when (kind) {
			2 -> {
				val picker = target as PhotoPicker
				val fragment: BridgeFragment = picker.fragment
				if (result) {
					val seed: Int
					if (Integer.parseInt("0") != 0) {
						seed = 1
					} else {
						seed = c1_2.C()
						factor = 5
					}
					val message = if (factor * seed % seed == 0) "" else n_2.C0(14, "")
					// The fragment receives the action before launchCamera runs.
					fragment.handleAction(if (Integer.parseInt("0") == 0) c1_2.D(111, message) else message)
					picker.launchCamera()
				} else {
					// The code 106 and settingsLauncher are passed to the router unchanged.
					router.handlePermissionDenied(fragment, 106, picker.settingsLauncher)
				}
			}
			else -> {
				val scanner = target as QrScanBridge
				var mode = 3
				val fragment: BridgeFragment = scanner.bridge
				// When result is true, the fragment is notified first and then openQrScanner opens
				// the scanner.
				if (result) {
					val code: Int
					if (Integer.parseInt("0") != 0) {
						code = 1
					} else {
						code = -90
						step = 3
					}
					val seed: Int
					if (step != 0) {
						seed = n_2.B0()
						factor = 2
					} else {
						seed = 1
					}
					fragment.handleAction(n_2.C0(code, if (factor * seed % seed != 0) c1_2.D(66, "") else ""))
					scanner.openQrScanner()
				} else {
					// When result is false, a stored preference is read and a result may be sent.
					// The denial display then always follows.
					val flag = Integer.parseInt("0")
					var counter = 7
					val zero = 0
					val empty: String? = null
					val state: Int
					val left: Int
					val right: Int
					val context: Context?
					if (flag != 0) {
						state = 12
						left = 0
						right = 0
						context = null
					} else {
						// requireContext throws IllegalStateException when the fragment is not
						// attached, so this path needs an attached fragment.
						context = fragment.requireContext()
						right = 23
						left = 25
						state = 7
					}
					val keyCode: Int
					val keySeed: Int
					if (state != 0) {
						keyCode = left * right
						keySeed = n_2.B0()
					} else {
						keySeed = 1
						keyCode = 1
					}
					val key = n_2.C0(keyCode, if (keySeed * 2 % keySeed == 0) "" else c1_2.D(44, ""))
					val flag2 = Integer.parseInt("0")
					val base: Int
					val value: String?
					if (flag2 != 0) {
						counter = 9
						base = 0
						value = null
					} else {
						val prefs: PrefsHolder.SharedPrefs? =
							if (Integer.parseInt("0") != 0) null else PrefsHolder.SharedPrefs
						// The value must be non-null, because the length check below dereferences
						// it with !!.
						value = prefs!!.readPref(context!!, key)
						base = 15
					}
					val extraCode: Int
					val extraSeed: Int
					if (counter != 0) {
						extraCode = base * 23
						extraSeed = n_2.B0()
					} else {
						extraCode = 1
						extraSeed = 1
					}
					n_2.C0(extraCode, if (extraSeed * 5 % extraSeed != 0) c1_2.D(49, "") else "")
					if (Integer.parseInt("0") != 0) {
						mode = 4
					}
					run l1@{
						// An empty value goes straight on to build and send a result. A non-empty
						// value does so only when it equals a fixed string, ignoring case.
						// Otherwise return@l1 skips to the denial display.
						if ((if ((if (mode != 0) value else empty)!!.length == 0) 1 else zero) == 0) {
							val compareSeed = n_2.B0()
							if (!value.equals(
									n_2.C0(175, if (compareSeed * 5 % compareSeed != 0) n_2.C0(34, "") else ""),
									ignoreCase = true
								)
							) {
								return@l1
							}
						}
						// updateResult must run before sendResult, because sendResult reads
						// scanner.result, which this new two-entry object replaces.
						val json = JSONObject()
						val keySeed2 = n_2.B0()
						val firstKey = n_2.C0(-59, if (keySeed2 * 2 % keySeed2 == 0) "" else c1_2.D(122, ""))
						val valueSeed = n_2.B0()
						json.put(firstKey, n_2.C0(16, if (valueSeed * 2 % valueSeed != 0) c1_2.D(81, "") else ""))
						val secondSeed = n_2.B0()
						json.put(n_2.C0(4, if (secondSeed * 2 % secondSeed == 0) "" else c1_2.D(68, "")), "")
						if (Integer.parseInt("0") == 0) {
							scanner.updateResult(json)
						}
						ActionRouter.sendResult(fragment, scanner.result)
					}
					// This runs whether or not the labelled block sent a result.
					router.showPermissionDenied(fragment, scanner.permissionLauncher)
				}
			}
		}
	}

	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
		// Returns at once after queuing a CallbackRunnable on the worker's executor. The future
		// completes only when that runnable uses the completer, and the returned string serves as
		// the future's debug label.
		val worker = target as SearchTaskHolder
		val task = CallbackRunnable(2, worker, completer)
		worker.executor.execute(task)
		return ""
	}

	override fun onAction(action: ErrorStatus.Action?) {
		// Only BACK and DISMISS finish the activity. Any other action, including null, leaves it
		// open.
		val activity: Activity = target as PridaliaZelleActivity
		if (ErrorStatus.Action.BACK == action || ErrorStatus.Action.DISMISS == action) {
			activity.finish()
		}
	}
}
