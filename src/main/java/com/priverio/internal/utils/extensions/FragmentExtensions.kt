/*
 * Wraps the receiver fragment in a ClearBindingOnFragmentViewDestroyedProperty typed to the
 * requested ViewBinding subtype.
 */
package com.priverio.internal.utils.extensions

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

internal inline fun <reified T : ViewBinding> Fragment.clearBindingOnViewDestroyedProperty(): ClearBindingOnFragmentViewDestroyedProperty<T> {
    return ClearBindingOnFragmentViewDestroyedProperty(this)
}
