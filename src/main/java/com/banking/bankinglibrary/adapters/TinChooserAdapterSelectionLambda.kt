/*
 * Turns a position callback into an account pick: invoking it with a position passes the TIN
 * account at that index to onAccountSelected.
 */
package com.banking.bankinglibrary.adapters

import kotlin.jvm.internal.Lambda

internal class TinChooserAdapterSelectionLambda(private val adapter: TinChooserAdapter) :
    Lambda<Unit>(1),
    Function1<Int, Unit> {
    override fun invoke(position: Int) {
        adapter.onAccountSelected(adapter.tinAccounts[position])
    }
}
