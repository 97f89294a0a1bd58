package com.priverio.rest.model.reminder

import java.io.Serializable

/** A reminder on a receipt (a return or warranty date), with the text of its local notification. */
class Reminder(
    val id: String,
    val receiptID: String? = null,
    val reminderDatePeriod: DatePeriod,
    val display: Display
) : Serializable {
    class Display(val localNotification: LocalNotification) : Serializable

    class LocalNotification(val text: String?) : Serializable
}
