package com.priverio.internal.utils.extensions

/**
 * Applies the given function to this value if the condition is true.
 */
internal fun <T> T.applyIf(condition: Boolean, block: (T) -> Unit) = this.also {
    // The receiver is returned either way, so calls can be chained; the block's result is ignored.
    if (condition) block(this)
}

/**
 * Applies the given function to this value if the block is true.
 */
internal fun <T> T.applyIf(conditionBlock: (T) -> Boolean, block: (T) -> Unit) = this.also {
    // The condition is evaluated once per call, before the block runs.
    if (conditionBlock(this)) block(this)
}

/**
 * Converts any '!!' to an [UnadvertisedException.UncheckedSmartCast] to ensure a problem is
 * noticed.
 *
 * NOTE: do not use this function directly!
 */
internal inline fun <reified T> Any.uncheckedSmartCast(): T {
    return this as T
        ?: throw UnadvertisedException.UncheckedSmartCast(
            message = "Invalid attempt to access a null-valued variable with a type-casting `!!`",
            cause = NullPointerException()
        )
}

internal inline fun <reified T> Any?.uncheckedOptionalSmartCast(): T? {
    // Null passes through as null; a non-null value of another type throws UncheckedSmartCast.
    return if (this is T? || this == null) {
        this as T?
    } else {
        throw UnadvertisedException.UncheckedSmartCast(
            message = "Invalid attempt to access a null-valued variable with a type-casting `!!`",
            cause = NullPointerException()
        )
    }
}

/** Convenience method for null result conforming. */
internal fun Any?.toUnit() = when (this) {
    null -> Unit
    else -> Unit
}
