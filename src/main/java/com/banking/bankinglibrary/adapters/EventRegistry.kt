package com.banking.bankinglibrary.adapters

/** Where the app's callbacks register for events. */
interface EventRegistry {
    /** Told of one event's result. */
    fun interface Listener {
        fun b(o: Any?)
    }
}
