/*
 * Wraps a lambda in an AdapterView.OnItemSelectedListener so a Spinner reacts to item selection,
 * while clearing the selection does nothing.
 */
package com.priverio.internal.utils.extensions

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

fun Spinner.onItemSelected(onItemSelected: (AdapterView<*>?, View?, Int, Long) -> Unit) {
    // Assigning the property replaces any listener set earlier, so only the lambda from the last
    // call is invoked.
    this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(adapter: AdapterView<*>?) {}

        override fun onItemSelected(
            adapter: AdapterView<*>?, view: View?, index: Int, id: Long
        ) {
            onItemSelected(adapter, view, index, id)
        }
    }
}
