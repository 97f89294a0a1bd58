package com.priverio.internal.utils.toplevelfunctions

import androidx.lifecycle.Observer

/** True when every condition is true. */
fun all(vararg conditions: Boolean): Boolean = conditions.all { it }

/** True when the predicate holds for at least one of the values. */
inline fun <T> any(values: Array<T>, predicate: (T) -> Boolean): Boolean = values.any(predicate)

/** True when none of the values is null. */
fun allNotNull(vararg values: Any?): Boolean = values.all { it != null }

/** An Observer that passes on only the values that are not null. */
fun <T : Any> nonNullObserver(observer: (T) -> Unit): Observer<T?> = Observer { value ->
    value?.let(observer)
}
