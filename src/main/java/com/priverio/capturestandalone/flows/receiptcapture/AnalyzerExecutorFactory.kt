/*
 * Each call creates a new single-thread executor, so tasks submitted to it run one at a time in
 * order.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object AnalyzerExecutorFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
