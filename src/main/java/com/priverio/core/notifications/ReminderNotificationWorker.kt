/*
 * Schedules reminder notifications through WorkManager and shows them when the work runs.
 * createNotificationWork parses the reminder's date and rejects dates in the past. It then
 * enqueues a one-time request, named by the reminder id, whose input data carries the text and the
 * owner. When the delay ends, doWork compares the stored owner with the session's access id and,
 * on a match, creates the channel and posts the notification. Every request shares one tag, so
 * cancelAllReminders drops them together, while cancelReminder removes one by its unique name.
 */
package com.priverio.core.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.R
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.reminder.Reminder
import androidx.work.WorkManager
import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import logging.AppLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReminderNotificationWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {
    /**
     * Filled by the injection in init; if that throws IllegalStateException it stays
     * uninitialized, and isNotificationForCurrentUser then treats every owner as a match.
     */
    lateinit var mSessionStore: SessionStore

    init {
        try {
            CoreDaggerWrapper.getComponent().injectService(this)
        } catch (e: IllegalStateException) {
            AppLogger.logger.d(e)
        }
    }

    private fun buildNotification(inputData: Data?) {
        val resources = applicationContext.resources
        val channelId = resources.getString(R.string.sb__notification_channel_id)
        val name = resources.getString(R.string.sb__notification_channel_name)

        // The channel must exist before posting on its id; creating it again with the same id does
        // not add a second channel.
        val mNotificationChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
        mNotificationChannel.enableLights(true)
        mNotificationChannel.enableVibration(true)

        ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)?.createNotificationChannel(mNotificationChannel)
        val mBuilder = NotificationCompat.Builder(applicationContext, channelId)
        mBuilder.setSmallIcon(R.drawable.sb__notification_small_logo)
        // Without text content the method returns before notify, so nothing is posted.
        inputData?.getString(NOTIFICATION_TEXT_CONTENT)?.let {
            mBuilder.setStyle(BigTextStyle().bigText(it))
            mBuilder.setContentText(it)
        } ?: return

        // The id comes from the clock's milliseconds, keeping only the low 32 bits, so
        // notifications posted at different moments get separate ids and do not replace each
        // other.
        val notificationId = System.currentTimeMillis().toInt()
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        notificationManagerCompat.notify(notificationId, mBuilder.build())
    }

    override fun doWork(): Result {
        val inputData: Data = inputData
        // A mismatched owner ends with failure, which WorkManager does not retry, so the reminder
        // is dropped for that session.
        return if (isNotificationForCurrentUser(inputData)) {
            buildNotification(inputData)
            Result.success()
        } else {
            Result.failure()
        }
    }

    private fun isNotificationForCurrentUser(inputData: Data?): Boolean {
        // Without an injected session store there is nothing to compare against, so the
        // notification is shown.
        if (!this::mSessionStore.isInitialized) {
            return true
        }
        // A missing owner key yields null, which matches only a null accessId.
        return inputData?.getString(NOTIFICATION_OWNER) == mSessionStore.accessId
    }

    companion object {
        const val REMINDER_NOTIFICATION_WORK_TAG = "REMINDER_NOTIFICATION_WORK_TAG"
        private const val NOTIFICATION_TEXT_CONTENT = "NOTIFICATION_TEXT_CONTENT"
        private const val NOTIFICATION_OWNER = "NOTIFICATION_OWNER"
        private const val TEN_HOURS_IN_SECS = 36000L

        fun createNotificationWork(context: Context, owner: String, reminder: Reminder): SchedulingStatus {
            // The pattern yyyy-MM-dd gives midnight of that day in the default time zone; a
            // ParseException stops scheduling with FAILED_TO_PARSE_REMINDER_DATE.
            val (notificationTextContent, notificationNotificationDate) = try {
                val notificationDateFormat = "yyyy-MM-dd"
                val notificationDate = SimpleDateFormat(notificationDateFormat, Locale.ENGLISH).parse(reminder.reminderDatePeriod.calculatedDate)
                val notificationTextContent = reminder.display.localNotification.text
                Pair(notificationTextContent, notificationDate)
            }
            catch (e: ParseException){
                AppLogger.logger.d(e)
                return SchedulingStatus.FAILED_TO_PARSE_REMINDER_DATE
            }

            val now = Date()
            // Because the parsed time is midnight, a reminder dated today is already rejected once
            // today has begun.
            if (now.after(notificationNotificationDate)) {
                return SchedulingStatus.OLD_REMINDER_DATE
            }
            // This is the delay in whole seconds, and the request waits this plus ten hours. For
            // example, a date 86,400,000 ms ahead gives 86,400 s and an initial delay of 122,400
            // s, which is ten in the morning of that day.
            val delayBetweenNowAndNotificationDate =
                    (notificationNotificationDate.time - now.time).let(TimeUnit.MILLISECONDS::toSeconds).toInt()
            val notificationData = workDataOf(
                    NOTIFICATION_TEXT_CONTENT to notificationTextContent,
                    NOTIFICATION_OWNER to owner)
            val workRequest = OneTimeWorkRequestBuilder<ReminderNotificationWorker>()
                    .addTag(REMINDER_NOTIFICATION_WORK_TAG)
                    .setInputData(notificationData)

                    // Work spec => initialDelay is the delay after that the notification must be sent.
                    .setInitialDelay(TEN_HOURS_IN_SECS + delayBetweenNowAndNotificationDate, TimeUnit.SECONDS)

                    .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            30,
                            TimeUnit.SECONDS
                    )
                    .build()
            // With the reminder id as the unique name and REPLACE, scheduling the same reminder
            // again swaps out its pending request, and cancelReminder can target it by that id.
            WorkManager.getInstance(context).enqueueUniqueWork(reminder.id, ExistingWorkPolicy.REPLACE, workRequest)
            return SchedulingStatus.SUCCESS
        }

        fun cancelAllReminders(context: Context) {
            // Cancels every request carrying the shared tag, whatever its reminder id.
            WorkManager.getInstance(context).cancelAllWorkByTag(REMINDER_NOTIFICATION_WORK_TAG)
        }

        fun cancelReminder(context: Context, reminderId: String) {
            WorkManager.getInstance(context).cancelUniqueWork(reminderId)
        }
    }

    /**
     * The result of createNotificationWork; only SUCCESS means a request was enqueued.
     */
    enum class SchedulingStatus {
        SUCCESS,
        /**
         * Couldn't parse reminder Date
         */
        FAILED_TO_PARSE_REMINDER_DATE,
        /**
         * Reminder date is set in the Past
         */
        OLD_REMINDER_DATE
    }
}
