/*
 * Wraps a view-update lambda as a Runnable that calls it on run().
 */
package com.priverio.capturestandalone.flows.receiptcapture

private class ViewOperationRunnable(
    private val viewOperations: () -> Unit
) : Runnable {

    override fun run() = viewOperations.invoke()
}
