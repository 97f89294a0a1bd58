package com.priverio.internal.utils.extensions

import kotlin.Pair

/**
 * Components can be helpful with destructuring. Please never use them
 * if you can't get the parameters to make enough sense to be meaningful
 * when accessed from the component.
 *
 * Try to mostly use "first[named]" "second[named]"
 * or retrieval by properties.
 *
 */
operator fun <T> Pair<T?, *>?.component1(): T? =
    this?.first

/**
 * On a null pair both components are null, so destructuring it gives (null, null) instead of
 * throwing.
 */
operator fun <T> Pair<*, T?>?.component2(): T? =
    this?.second
