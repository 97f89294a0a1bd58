package app.visitor

/** Told when the visitor has entered the code the co-browsing screen asks for. */
interface VisitorCodeCallback {
    fun onCodeEntered()
}
