package handlers

/** Told which item (by its index) the user selected. */
interface SelectionListener {
    fun onSelected(index: Int)
}
