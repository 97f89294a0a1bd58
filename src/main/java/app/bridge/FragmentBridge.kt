/*
 * Connects a BridgeFragment to BridgeCallback, and only sessionTimeout(String) is exposed to page
 * scripts through @JavascriptInterface. Both overloads that take a data string ignore it and end
 * by throwing. The no-argument sessionTimeout builds four strings with n_2.C0 and passes them to
 * PermissionHelper.fetchTag, together with the held fragment and the number 2. Each branch that
 * tests Integer.parseInt("0") != 0 sees 0, so only the else branches run.
 */
package app.bridge

import android.webkit.JavascriptInterface
import androidx.activity.n_2
import androidx.core.view.c1_2
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import kotlin.jvm.internal.Intrinsics
import app.permission.PermissionHelper

class FragmentBridge(val fragment: BridgeFragment) : BridgeCallback {
    /**
     * Ignores data. Because parseInt("0") is 0, key is 5 and seed comes from n_2.B0, and the
     * method ends in UninitializedPropertyAccessException.
     */
    @JavascriptInterface
    override fun sessionTimeout(data: String) {
        val seed: Int
        val key: Int
        if (Integer.parseInt("0") != 0) {
            seed = 1
            key = 1
        } else {
            seed = n_2.B0()
            key = 5
        }
        // The message is n_2.C0 applied to key 5 and a second argument chosen by whether seed * 4
        // % seed is nonzero. A seed of 0 would make that % throw ArithmeticException first. The
        // NullPointerException after this line is reached only if this call returns.
        Intrinsics.throwUninitializedPropertyAccessException(n_2.C0(key, if (seed * 4 % seed != 0) n_2.C0(115, "") else ""))
        throw NullPointerException()
    }

    override fun sessionTimeout() {
        // The texts passed on are decoded at run time.
        val target: BridgeFragment?
        val round: Int
        val factor: Int
        val multiplier: Int
        if (Integer.parseInt("0") != 0) {
            round = 13
            factor = 0
            target = null
            multiplier = 0
        } else {
            target = fragment
            factor = 49
            multiplier = 35
            round = 2
        }
        val firstKey: Int
        val firstSeed: Int
        if (round != 0) {
            // With the else branch above, this is 49 * 35 = 1715.
            firstKey = factor * multiplier
            firstSeed = n_2.B0()
        } else {
            firstKey = 1
            firstSeed = 1
        }
        val firstText = n_2.C0(firstKey, if (firstSeed * 3 % firstSeed == 0) "" else n_2.C0(105, ""))

        val parsed = Integer.parseInt("0")
        var fourthRound = 10
        val secondRound: Int
        val secondKey: Int
        if (parsed != 0) {
            secondRound = 10
            secondKey = 1
        } else {
            secondKey = 1739
            secondRound = 8
        }
        val secondSeed: Int
        val secondFactor: Int
        if (secondRound != 0) {
            secondSeed = n_2.B0()
            secondFactor = 2
        } else {
            secondSeed = 1
            secondFactor = 1
        }
        val secondText = n_2.C0(secondKey, if (secondFactor * secondSeed % secondSeed == 0) "" else c1_2.D(125, ""))

        val thirdRound: Int
        val thirdKey: Int
        if (Integer.parseInt("0") != 0) {
            thirdRound = 6
            thirdKey = 1
        } else {
            thirdKey = -3
            thirdRound = 14
        }
        val thirdSeed: Int
        val thirdFactor: Int
        if (thirdRound != 0) {
            thirdSeed = n_2.B0()
            thirdFactor = 4
        } else {
            thirdSeed = 1
            thirdFactor = 1
        }
        val thirdText = n_2.C0(thirdKey, if (thirdFactor * thirdSeed % thirdSeed != 0) c1_2.D(66, "") else "")

        val fourthKey: Int
        if (Integer.parseInt("0") != 0) {
            fourthKey = 1
        } else {
            fourthKey = 5
            // fourthRound starts at 10 and is set to 12 here. Both are nonzero, so the seed branch
            // below runs either way.
            fourthRound = 12
        }
        val fourthSeed: Int
        val fourthFactor: Int
        if (fourthRound != 0) {
            fourthSeed = n_2.B0()
            fourthFactor = 2
        } else {
            fourthSeed = 1
            fourthFactor = 1
        }
        val fourthText = n_2.C0(fourthKey, if (fourthFactor * fourthSeed % fourthSeed != 0) n_2.C0(117, "") else "")

        // Argument order matters. The fragment comes first, then the four texts in the order they
        // were built, then 2, which the last expression yields because parseInt("0") is 0.
        PermissionHelper.fetchTag(
            target,
            firstText,
            secondText,
            thirdText,
            fourthText,
            if (Integer.parseInt("0") == 0) 2 else 1
        )
    }

    override fun fetchTag(data: String) {
        val seed: Int
        val key: Int
        if (Integer.parseInt("0") != 0) {
            seed = 1
            key = 1
        } else {
            seed = n_2.B0()
            key = 5
        }
        Intrinsics.throwUninitializedPropertyAccessException(n_2.C0(key, if (seed * 4 % seed != 0) n_2.C0(115, "") else ""))
        throw NullPointerException()
    }

}
