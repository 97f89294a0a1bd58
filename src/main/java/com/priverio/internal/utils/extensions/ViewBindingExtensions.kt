/*
 * Exposes a binding's context as its root view's context, for shorter access.
 */
package com.priverio.internal.utils.extensions

import android.content.Context
import androidx.viewbinding.ViewBinding

internal val ViewBinding.context: Context
    get() = root.context
