package com.banking.bankinglibrary.components

/** A list's section headers that stay on top while their section scrolls; the list says which rows are headers. */
class StickyHeaderItemDecoration {
    interface StickyHeaderInterface {
        fun isHeaderAt(pos: Int): Boolean
    }
}
