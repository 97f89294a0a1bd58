package entrypoint

import android.content.Context

/** The entry point [type] that the application provides. */
fun <T> getFromApplication(context: Context, type: Class<T>): T = type.cast(context.applicationContext)
