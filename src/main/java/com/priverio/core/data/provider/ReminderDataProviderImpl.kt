/*
 * Wraps the reminder REST calls and keeps locally scheduled notification work in step with the
 * server. Create and update schedule notification work after the server returns a reminder and
 * report success only if scheduling succeeds; deletes cancel the matching scheduled work after the
 * server confirms, then pass the response on. Plain reads go straight through queueAndUiNotify,
 * while untriggered reminders use BackgroundCallBack directly. Scheduling needs the access id held
 * by the session store.
 */
package com.priverio.core.data.provider

import android.content.Context
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.helper.SBDateHelper
import com.priverio.core.notifications.ReminderNotificationWorker
import com.priverio.core.persistence.session.SessionStore
import com.priverio.internal.utils.extensions.toUnit
import com.priverio.rest.SBError
import com.priverio.rest.api.RemindersApi
import com.priverio.rest.model.reminder.Reminder
import com.priverio.rest.model.reminder.ReminderBody
import com.priverio.rest.model.reminder.ReminderList
import com.priverio.rest.model.reminder.RemindersByStatus
import com.priverio.rest.network.HttpResponse
import com.priverio.rest.pojo.DeleteAllRemindersPojo
import com.priverio.rest.pojo.DeleteRemindersPojo
import com.google.gson.JsonObject

class ReminderDataProviderImpl(
    private val remindersApi: RemindersApi,
    private val sessionStore: SessionStore
) : ReminderDataProvider {

    override fun createReminder(
        context: Context,
        reminderBody: ReminderBody,
        listener: DataProviderCallback<Reminder>?
    ) {
        // The listener is not given the server result directly; saveReminder schedules the
        // notification first and reports that outcome instead.
        DataProviderUtils.queueAndUiNotify(
            remindersApi.createReminder(reminderBody),
            object: DataProviderCallback<Reminder> {

                override fun onRetrieved(retrievedObject: Reminder) {
                    saveReminder(context, retrievedObject, listener)
                }

                override fun onFailed(error: SBError) {
                    listener?.onFailed(error).toUnit()
                }
            })
    }

    override fun deleteAllReminders(
        context: Context, listener: DataProviderCallback<JsonObject>
    ) {
        DataProviderUtils.queueAndUiNotify(
            remindersApi.deleteAllReminders(DeleteAllRemindersPojo()),
            object: DataProviderCallback<JsonObject> {
                override fun onRetrieved(retrievedObject: JsonObject) {
                    // Local work is cancelled only after the server confirms the delete; on
                    // failure nothing is cancelled.
                    ReminderNotificationWorker.cancelAllReminders(context)
                    listener.onRetrieved(retrievedObject)
                }

                override fun onFailed(error: SBError) {
                    listener.onFailed(error)
                }
            }
        )
    }

    override fun deleteReminder(
        context: Context, reminderId: String, listener: DataProviderCallback<JsonObject>
    ) {
        DataProviderUtils.queueAndUiNotify(
            remindersApi.deleteReminder(reminderId),
            object: DataProviderCallback<JsonObject> {
                override fun onRetrieved(retrievedObject: JsonObject) {
                    // Only this reminder's scheduled work is cancelled, and only on success.
                    ReminderNotificationWorker.cancelReminder(context, reminderId)
                    listener.onRetrieved(retrievedObject)
                }

                override fun onFailed(error: SBError) {
                    listener.onFailed(error)
                }
            }
        )
    }

    override fun deleteReminders(
        context: Context,
        reminderIds: List<String>,
        listener: DataProviderCallback<JsonObject>
    ) {
        DataProviderUtils.queueAndUiNotify(
            remindersApi.deleteReminders(DeleteRemindersPojo(reminderIds)),
            object: DataProviderCallback<JsonObject> {
                override fun onRetrieved(response: JsonObject) {
                    // Each listed id has its work cancelled before the listener hears of success.
                    removeReminders(context, reminderIds)
                    listener.onRetrieved(response)
                }

                override fun onFailed(error: SBError) {
                    listener.onFailed(error)
                }
            }
        )
    }

    override fun getReminder(
        reminderId: String,
        listener: DataProviderCallback<Reminder>
    ) {
        DataProviderUtils.queueAndUiNotify(
            remindersApi.getReminder(reminderId),
            listener
        )
    }

    override fun getReminderListOfReceipt(
        receiptId: String,
        listener: DataProviderCallback<ReminderList>
    ) {
        DataProviderUtils.queueAndUiNotify(
            remindersApi.getReminderList(receiptId),
            listener
        )
    }

    override fun getTriggeredReminders(listener: DataProviderCallback<ReminderList>) {
        // The request names the triggered status and today's date from SBDateHelper.
        DataProviderUtils.queueAndUiNotify(
            remindersApi.getTriggeredReminders(
                RemindersByStatus.triggeredReminders,
                SBDateHelper.getTodayDate()
            ),
            listener
        )
    }

    override fun getUntriggeredReminders(callback: DataProviderCallback<ReminderList>?) {
        val request = remindersApi.getUnbridgedReminders(SBDateHelper.getTodayDate(), 100)
        // Unlike the other reads, this does not go through DataProviderUtils, so nothing is posted
        // to the UI handler and the callback runs wherever BackgroundCallBack calls it.
        request.enqueue(object : BackgroundCallBack<ReminderList>() {
            override fun onFailure(error: SBError) {
                callback?.onFailed(error).toUnit()
            }

            override fun onResponse(response: HttpResponse<ReminderList>) {
                // The response object is handed on unchanged.
                callback?.onRetrieved(response.responseObject).toUnit()
            }
        })
    }

    override fun updateReminder(
        context: Context,
        reminderId: String,
        body: ReminderBody,
        listener: DataProviderCallback<Reminder>?
    ) {
        // Updates follow the same path as creation: the returned reminder is rescheduled through
        // saveReminder before the listener hears anything.
        DataProviderUtils.queueAndUiNotify(remindersApi.updateReminder(reminderId, body),
            object: DataProviderCallback<Reminder> {
                override fun onRetrieved(retrievedObject: Reminder) {
                    saveReminder(context, retrievedObject, listener)
                }

                override fun onFailed(error: SBError) {
                    listener?.onFailed(error).toUnit()
                }
            }
        )
    }

    private fun removeReminders(
        context: Context, reminderIds: List<String>
    ) {
        // Cancels work one id at a time; an empty list cancels nothing.
        for (reminderId in reminderIds) {
            ReminderNotificationWorker.cancelReminder(context, reminderId)
        }
    }

    /**
     * Schedules the notification work for the reminder and reports the scheduling result
     * @param context the context
     * @param reminder persisted reminder
     * @param callback receives the reminder on success or an error otherwise
     */
    private fun saveReminder(
        context: Context, reminder: Reminder, callback: DataProviderCallback<Reminder>?
    ) {
        // The session's access id is handed to the worker together with the reminder.
        val accessId = sessionStore.accessId
        val reminderSchedulingStatus =
            ReminderNotificationWorker.createNotificationWork(context, accessId, reminder)
        // SUCCESS returns the reminder, an unparsable date gives error 9004, and a past date gives
        // error 9007; any other status calls neither callback method.
        when (reminderSchedulingStatus) {
            ReminderNotificationWorker.SchedulingStatus.SUCCESS -> {
                callback?.onRetrieved(reminder)
            }
            ReminderNotificationWorker.SchedulingStatus.FAILED_TO_PARSE_REMINDER_DATE -> {
                callback?.onFailed(
                    SBError(
                        9004L,
                        "Unable to parse reminder date"
                    )
                )
            }
            ReminderNotificationWorker.SchedulingStatus.OLD_REMINDER_DATE -> {
                callback?.onFailed(
                    SBError(
                        9007L,
                        "Reminder date is in the past"
                    )
                )
            }
            else -> {
            }
        }
    }
}
