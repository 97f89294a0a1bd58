/*
 * A WorkManager job that copies whatever ActionRouter.dataMap holds when it runs into a Wearable
 * data item at the input's path, then waits for the data layer to accept it.
 */
package com.banking.bankinglibrary.wearplugin.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import logging.AppLogger
import routing.ActionRouter

/** Puts the data last answered for the watch (ActionRouter.dataMap) at the input's message_path of the data layer. */
class SendDataWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Without a path the job fails at once, and WorkManager does not retry it.
        val path = inputData.getString("message_path") ?: return Result.failure()
        return try {
            val request = PutDataMapRequest.create(path)
            request.dataMap.putAll(ActionRouter.dataMap)
            // Tasks.await blocks this worker thread until the put finishes; any error is caught
            // below.
            Tasks.await(Wearable.getDataClient(applicationContext).putDataItem(request.asPutDataRequest()))
            Result.success()
        } catch (e: Exception) {
            AppLogger.log("SendDataWorker failed: $e")
            Result.failure()
        }
    }
}
