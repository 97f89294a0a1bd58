package results

/** A screen part that hands a text result back to the one that asked for it. */
interface ResultHost {
    fun interface Callback {
        fun onResult(result: String)
    }
}
