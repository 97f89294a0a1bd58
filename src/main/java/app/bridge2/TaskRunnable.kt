/*
 * Runs one of two jobs picked by a kind code, casting the four untyped constructor slots to the
 * types that job needs, so callers must fill them in the matching order. Kind 0 calls and clears a
 * pending release listener, releases the surface, and clears the first object's g and h fields
 * where they still point at the passed objects. Any other kind checks the fragment's
 * configuration, queues a DispatchRunnable carrying the two counters on the web view, and records
 * the current time on the fragment.
 */
package app.bridge2

import android.view.Surface
import android.view.View
import android.webkit.WebView
import androidx.activity.n_2
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.g1_2
import androidx.camera.view.e_2
import androidx.core.view.c1_2
import app.ui.DispatchRunnable
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import kotlin.jvm.internal.Ref

/**
 * Runs the task selected by [kind]: 0 releases a camera preview surface, any other value
 * posts the bridge fragment's work to its web view.
 */
internal class TaskRunnable(private val first: Any?, private val second: Any?, private val third: Any?,private val fours: Any?,private val kind: Int):Runnable {
  override fun run() {
    when (this.kind) {
      0-> {
        val impl = first as e_2
        val surface = second as Surface
        val comp = third
        val sur = fours as SurfaceRequest
        g1_2.a(3, "")
        val listener = impl.l
        // The listener is cleared after the call so a repeated release does not fire it again.
        if (listener != null) {
          (listener as SurfaceReleaseListener).a()
          impl.l = null
        }
        surface.release()
        // Identity checks keep g and h when they already hold newer objects than the ones passed
        // in.
        if (impl.g === comp) {
          impl.g = null
        }
        if (impl.h === sur) {
          impl.h = null
        }
      }
      else-> {
        val fragment=first as BridgeFragment
        val count = second as Ref.IntRef
        val total = third as Ref.IntRef
        val webView: View = fours as WebView
        // String-decoding padding; the decoded values are not used.
        var fourthSelector = 12
        var fourthModulus = 1
        val firstSelector: Int
        val firstKey: Int
        // parseInt("0") is 0 at every such check, so each else branch runs and firstKey is 637.
        if (Integer.parseInt("0") != 0) {
          firstSelector = 13
          firstKey = 1
        } else {
          firstKey = 637
          firstSelector = 12
        }
        val firstModulus: Int
        val firstMultiplier: Int
        if (firstSelector != 0) {
          firstModulus = n_2.B0()
          firstMultiplier = 3
        } else {
          firstModulus = 1
          firstMultiplier = 1
        }
        n_2.C0(firstKey, if (firstMultiplier * firstModulus % firstModulus == 0) "" else n_2.C0(28, ""))
        var thirdSelector = 8
        var fourthBase = 0
        val secondSelector = if (Integer.parseInt("0") != 0) 14 else 8
        val secondOffset: Int
        val secondBase: Int
        if (secondSelector != 0) {
          secondOffset = 46
          secondBase = 23
        } else {
          secondOffset = 0
          secondBase = 0
        }
        val secondKey: Int
        val secondModulus: Int
        if (Integer.parseInt("0") != 0) {
          secondModulus = 1
          secondKey = 1
        } else {
          // secondSelector is 8, so the key is 23 + 46 = 69.
          secondKey = secondBase + secondOffset
          secondModulus = n_2.B0()
        }
        n_2.C0(secondKey, if (secondModulus * 3 % secondModulus != 0) c1_2.D(20, "") else "")
        val bridgeView = if (Integer.parseInt("0") != 0) {
          thirdSelector = 11
          null
        } else {
          fragment.configuration()
        }
        val thirdFactor: Int
        if (thirdSelector != 0) {
          // Throws NullPointerException when configuration() returns null, before anything is
          // queued.
          bridgeView!!.url
          thirdFactor = 15
        } else {
          thirdFactor = 0
        }
        val thirdKey: Int
        val thirdModulus: Int
        if (Integer.parseInt("0") != 0) {
          thirdKey = 1
          thirdModulus = 1
        } else {
          // thirdFactor 15 gives a key of 15 * 7 = 105.
          thirdKey = thirdFactor * 7
          thirdModulus = n_2.B0()
        }
        n_2.C0(thirdKey, if (thirdModulus * 4 % thirdModulus == 0) "" else n_2.C0(3, ""))
        if (Integer.parseInt("0") == 0) {
          fourthSelector = 6
        }
        val fourthFactor: Int
        if (fourthSelector != 0) {
          fourthBase = 31
          fourthFactor = 47
        } else {
          fourthFactor = 0
        }
        val fourthKey: Int
        if (Integer.parseInt("0") != 0) {
          fourthKey = 1
        } else {
          fourthModulus = n_2.B0()
          // fourthSelector was set to 6, so the key is 31 * 47 = 1457.
          fourthKey = fourthBase * fourthFactor
        }
        n_2.C0(fourthKey, if (fourthModulus * 5 % fourthModulus != 0) c1_2.D(52, "") else "")
        Integer.parseInt("0")
        if (Integer.parseInt("0") == 0) {
          // post only queues the runnable to run later on the view's thread, so the timestamp
          // below does not wait for it.
          webView.post(DispatchRunnable(webView, fragment, count, total, 1))
        }
        fragment.m = System.currentTimeMillis()
      }
    }
  }
}
