package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import session.AppSession

/** The accounts of the TIN selected in the session, listed by name. */
class TinAccountsFragment : Fragment() {
    var accounts: List<Account> = emptyList()
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext())

    /** The selected TIN's accounts, read from the session again. */
    fun refreshData() {
        accounts = AppSession.getInstance().tinAccountsDataContainer?.selectedTINAccount?.accounts.orEmpty()
    }

    /** Lists the accounts read last. */
    fun refreshUi() {
        (view as? ListView)?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, accounts.map { it.name })
    }
}
