package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.banking.settings.R

/** Shown in place of the list when the user has no accounts to list. */
class AccountPreferencesNoneView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setup() {
        setText(R.string.account_preferences_none)
    }
}
