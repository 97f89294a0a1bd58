/*
 * Retrofit declarations for receipt reminders: create, update, read and delete reminders, and list
 * them in three ways. The three lists share one path and differ only in the query parameters sent.
 * Request bodies are model classes, and delete responses are Gson JsonObject.
 */
package com.priverio.rest.api

import com.google.gson.JsonObject
import com.priverio.rest.model.reminder.Reminder
import com.priverio.rest.model.reminder.ReminderBody
import com.priverio.rest.model.reminder.ReminderList
import com.priverio.rest.model.reminder.RemindersByStatus
import com.priverio.rest.network.RequestCall
import com.priverio.rest.pojo.DeleteAllRemindersPojo
import com.priverio.rest.pojo.DeleteRemindersPojo
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's receipt reminders. */
interface RemindersApi {
    @POST("reminders")
    fun createReminder(@Body body: ReminderBody): RequestCall<Reminder>

    @PUT("reminders/{reminderId}")
    fun updateReminder(@Path("reminderId") reminderId: String, @Body body: ReminderBody): RequestCall<Reminder>

    @GET("reminders/{reminderId}")
    fun getReminder(@Path("reminderId") reminderId: String): RequestCall<Reminder>

    /**
     * The three list calls share GET reminders: this one filters by receipt, the next by status
     * and date, and the last starts from a date with a limit.
     */
    @GET("reminders")
    fun getReminderList(@Query("receiptID") receiptId: String): RequestCall<ReminderList>

    @GET("reminders")
    fun getTriggeredReminders(@Query("status") status: RemindersByStatus, @Query("date") date: String): RequestCall<ReminderList>

    @GET("reminders")
    fun getUnbridgedReminders(@Query("fromDate") date: String, @Query("limit") limit: Int): RequestCall<ReminderList>

    @DELETE("reminders/{reminderId}")
    fun deleteReminder(@Path("reminderId") reminderId: String): RequestCall<JsonObject>

    /**
     * Both bulk deletes send DELETE reminders with a body; only the body type tells the two
     * requests apart.
     */
    @HTTP(method = "DELETE", path = "reminders", hasBody = true)
    fun deleteReminders(@Body body: DeleteRemindersPojo): RequestCall<JsonObject>

    @HTTP(method = "DELETE", path = "reminders", hasBody = true)
    fun deleteAllReminders(@Body body: DeleteAllRemindersPojo): RequestCall<JsonObject>
}
