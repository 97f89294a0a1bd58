/*
 * A WorkManager job that sends the input's byte payload at the input's path to each connected
 * Wearable node in turn, waiting on each send.
 */
package com.banking.bankinglibrary.wearplugin.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable
import logging.AppLogger

/** Sends the input's message_data at its message_path to each connected watch. */
class SendMessageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val path = inputData.getString("message_path") ?: return Result.failure()
        val data = inputData.getByteArray("message_data")
        return try {
            // The first send that throws ends the loop, so later nodes are skipped and the job
            // fails.
            for (node in Tasks.await(Wearable.getNodeClient(applicationContext).connectedNodes)) {
                Tasks.await(Wearable.getMessageClient(applicationContext).sendMessage(node.id, path, data))
            }
            Result.success()
        } catch (e: Exception) {
            AppLogger.log("SendMessageWorker failed: $e")
            Result.failure()
        }
    }
}
