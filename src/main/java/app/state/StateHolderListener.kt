package app.state

/** Takes each value of the state holder it observes. */
interface StateHolderListener {
    fun setValue(value: Any?)
}
