package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.settings.accountpreferences.controllers.AccountPreferencesControllerListener

/** The list of the user's accounts with their preferences; in edit mode its rows can be changed. */
class AccountPreferencesView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    override fun getAdapter(): AccountPreferencesAdapter? = super.getAdapter() as AccountPreferencesAdapter?

    /** The list's adapter, once set up. */
    fun getAdapterField(): AccountPreferencesAdapter? = adapter

    fun setup(listener: AccountPreferencesControllerListener) {
        layoutManager = LinearLayoutManager(context)
        setAdapter(AccountPreferencesAdapter(listener))
    }

    fun setEditable(editable: Boolean) {
        adapter?.setEditing(editable)
    }

    fun setNonEditable() {
        adapter?.setEditing(false)
    }
}
