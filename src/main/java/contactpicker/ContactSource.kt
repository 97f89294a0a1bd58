package contactpicker

import android.app.Activity

/** The contact whose details a row shows: its name, and the screen that picked it. */
class ContactSource(@JvmField val id: String?, @JvmField val activity: Activity)
