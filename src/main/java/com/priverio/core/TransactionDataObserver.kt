/*
 * Defines a callback that receives Transaction snapshots, with fromLambda wrapping a plain Kotlin
 * function into this interface so callers need not declare an object.
 */
package com.priverio.core

import com.priverio.core.analytic.Transaction

interface TransactionDataObserver {
    fun notify(transaction: Transaction)

    companion object {
        fun fromLambda(lambda: (Transaction) -> Unit) =
                object : TransactionDataObserver {
                    override fun notify(transaction: Transaction) {
                        lambda.invoke(transaction)
                    }
                }
    }
}
