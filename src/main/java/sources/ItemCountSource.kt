package sources

/** Where a count of items is fetched from. */
fun interface ItemCountSource {
    fun fetch(): Any?
}
