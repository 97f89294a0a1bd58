/*
 * Declares reminder operations: create, update, delete one, several or all, and fetch a single
 * reminder, a receipt's reminders, triggered reminders or untriggered reminders, each reporting
 * through a DataProviderCallback. Only the methods that change reminders take a Context; the read
 * methods don't.
 */
package com.priverio.core.data.provider;

import android.content.Context;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.rest.model.reminder.Reminder;
import com.priverio.rest.model.reminder.ReminderBody;
import com.priverio.rest.model.reminder.ReminderList;
import com.google.gson.JsonObject;

import java.util.List;

public interface ReminderDataProvider {
    void createReminder(Context context, ReminderBody reminderBody, DataProviderCallback<Reminder> dataProviderCallback);

    void deleteAllReminders(Context context, DataProviderCallback<JsonObject> dataProviderCallback);

    void deleteReminder(Context context, String reminderId, DataProviderCallback<JsonObject> dataProviderCallback);

    /**
     * The list form of deleteReminder; both report a JsonObject result.
     */
    void deleteReminders(Context context, List<String> reminderIds, DataProviderCallback<JsonObject> dataProviderCallback);

    void getReminder(String reminderId, DataProviderCallback<Reminder> dataProviderCallback);

    void getReminderListOfReceipt(String receiptId, DataProviderCallback<ReminderList> dataProviderCallback);

    void getTriggeredReminders(DataProviderCallback<ReminderList> dataProviderCallback);

    void getUntriggeredReminders(DataProviderCallback<ReminderList> dataProviderCallback);

    void updateReminder(Context context, String reminderId, ReminderBody reminderBody, DataProviderCallback<Reminder> dataProviderCallback);
}
