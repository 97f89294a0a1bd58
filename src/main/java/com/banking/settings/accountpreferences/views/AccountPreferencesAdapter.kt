/*
 * Binds AccountPreference rows to the list. The adapter holds the whole list and an edit flag, and
 * every position is counted within shown(), which keeps only visible accounts unless editing. An
 * edit never changes the held list; it sends a changed copy to the listener, and the list changes
 * only when a new model reaches updatedAccounts.
 */
package com.banking.settings.accountpreferences.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesControllerListener
import models.AccountPreference
import viewmodels.AccountsViewModel

/**
 * The accounts' rows: the nickname (or the name) shown; in edit mode the nickname, the shown box and the move-up
 * button, each change told to the listener. Outside edit mode a hidden account is not listed, and a tap on a row
 * selects it.
 */
class AccountPreferencesAdapter(private val listener: AccountPreferencesControllerListener) :
    RecyclerView.Adapter<AccountPreferencesAdapter.Row>() {
    /**
     * Replaced whole by updatedAccounts and never changed in place.
     */
    private var accounts: List<AccountPreference> = emptyList()
    private var editing = false

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.account_preference_name)
        val nickname: EditText = view.requireViewById(R.id.account_preference_nickname)
        val visible: CheckBox = view.requireViewById(R.id.account_preference_visible)
        val moveUp: Button = view.requireViewById(R.id.account_preference_move_up)
    }

    fun updatedAccounts(model: AccountsViewModel) {
        accounts = model.accounts
        notifyDataSetChanged()
    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
        notifyDataSetChanged()
    }

    /** The account's row is drawn again. */
    fun notifyAccountChanged(accountId: String) {
        // The position is looked up in shown(), not in accounts, because hidden accounts are
        // skipped outside edit mode. An id that isn't shown gives -1, and nothing is redrawn.
        val position = shown().indexOfFirst { it.accountId == accountId }
        if (position >= 0) notifyItemChanged(position)
    }

    /** The rows shown: all in edit mode, the visible ones otherwise. */
    private fun shown() = if (editing) accounts else accounts.filter { it.visible }

    override fun getItemCount() = shown().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.account_preference_row, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        val account = shown()[position]
        // An empty nickname falls back to the account's name.
        row.name.text = account.nickname.ifEmpty { account.name }
        val edit = if (editing) View.VISIBLE else View.GONE
        row.nickname.visibility = edit
        row.visible.visibility = edit
        // The first row gets no move-up button because nothing is above it.
        row.moveUp.visibility = if (editing && position > 0) View.VISIBLE else View.GONE
        row.nickname.setText(account.nickname)
        // Only Done or the Enter key (IME_NULL) report the trimmed nickname. Returning false lets
        // the EditText's default handling run as well.
        row.nickname.setOnEditorActionListener { view, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE || action == EditorInfo.IME_NULL) {
                listener.onAccountPreferenceChanged(account.copy(nickname = view.text.toString().trim()))
            }
            false
        }
        // The old listener is removed before isChecked is set. Otherwise setting the box on a
        // recycled row would report a change for this account.
        row.visible.setOnCheckedChangeListener(null)
        row.visible.isChecked = account.visible
        row.visible.setOnCheckedChangeListener { _, checked ->
            listener.onAccountPreferenceChanged(account.copy(visible = checked))
        }
        // Move-up sends a copy with sortOrder one lower; for example, an account at order 3 is
        // sent with 2. The adapter itself changes no other account.
        row.moveUp.setOnClickListener { listener.onAccountPreferenceChanged(account.copy(sortOrder = account.sortOrder - 1)) }
        row.itemView.setOnClickListener { listener.onAccountPreferenceSelected(account) }
    }
}
