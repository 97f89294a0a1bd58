/*
 * Holds a presenter value and a map, filled in one of three ways: two empty HashMaps for mode 2,
 * two given values, or a parsed tab-separated string. In the parsed string the first field is the
 * presenter value and the remaining fields form key/value pairs in a Hashtable.
 */
package app.settings

import presentation.Presenter
import java.util.HashMap
import java.util.Hashtable

class ConfigRecord {
    var map: Any? = null
    var presenterValue: Any? = null

    /**
     * Only mode 2 creates the two empty HashMaps; any other mode leaves both fields null.
     */
    constructor(mode: Int) {
        if (mode != 2) {
            return
        }
        this.presenterValue = HashMap<Any?, Any?>()
        this.map = HashMap<Any?, Any?>()
    }

    /**
     * Casts presenterValue to Presenter; a null value throws UninitializedPropertyAccessException,
     * and a value of another type fails the cast.
     */
    val presenter: Presenter
        get() = this.presenterValue as Presenter?
            ?: throw UninitializedPropertyAccessException("lateinit property presenter has not been initialized")

    constructor(any_1: Any?, any_2: Any?) {
        this.presenterValue = any_1
        this.map = any_2
    }

    constructor(str: String) {
        this.map = Hashtable<String, String>()
        // Splits on tabs and drops trailing empty fields, so "p\ta\t\t" becomes [p, a].
        val split = str.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.isNotEmpty() && split[0].isNotEmpty()) {
            this.presenterValue = split[0]
        }
        // Pairs start at index 1: for "p\tk1\tv1\tk2" the map gets k1=v1, and the unpaired k2 ends
        // the constructor through the early return.
        var i: Int = 1
        while (i < split.size) {
            if (i + 1 >= split.size) {
                return
            }
            val str2 = split[i]
            val str3 = split[i + 1]
            // Pairs whose key or value is blank after trimming are skipped, but kept entries are
            // stored untrimmed.
            if (str2.trim { it <= ' ' }.isNotEmpty() && str3.trim { it <= ' ' }
                    .isNotEmpty()) {
                (this.map as Hashtable<String, String>?)!![str2] = str3
            }
            i += 2
        }
    }
}
