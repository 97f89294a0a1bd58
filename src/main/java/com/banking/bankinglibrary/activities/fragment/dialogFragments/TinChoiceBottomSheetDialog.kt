/*
 * Shows the active TIN accounts in a bottom sheet, grouped into expandable sections, and reports
 * the account the user picks. onCreateView inflates the layout and chooses the header text from
 * direction, and onViewCreated builds the adapter and opens the sheet fully expanded. selectedTIN
 * is shared state: a pick stores it, and the next setupRecycler expands that account's section and
 * then clears it. tinListenerDelegate and acctListenerDelegate are lateinit, so they must be
 * assigned before the view is created.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dispatch.ResultCallback
import session.AppSession
import tinchooser.TinChooserSectionAdapter
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinSelectionListener

class TinChoiceBottomSheetDialog : BottomSheetDialogFragment() {
    lateinit var recycler: RecyclerView
    lateinit var adapter: TinChooserSectionAdapter
    lateinit var tinListenerDelegate: TinSelectionListener
    lateinit var acctListenerDelegate: ResultCallback
    var selectedTIN: TINAccount? = null
    /**
     * A value of 100 gives the "from" header and any other value gives the "to" header; the same
     * value is passed on to the adapter.
     */
    var direction = 100

    /**
     * Stores the pick before forwarding it, so a later setupRecycler can reopen that account's
     * section.
     */
    private fun wrapTINSelected(account: TINAccount) {
        selectedTIN = account
        tinListenerDelegate.onTinSelected(account)
    }

    fun setupRecycler() {
        val activeTINs = AppSession.getInstance().tinAccountsDataContainer.getActiveTINAccountsForSRT()
        adapter =
            TinChooserSectionAdapter(activeTINs, direction, ::wrapTINSelected, acctListenerDelegate)
        recycler.adapter = adapter

        // Expand the section of the previously selected TIN and collapse all others
        selectedTIN?.let { item ->
            for (section in adapter.expandableList.groups) {
                // Sections are matched by title against locationName, case-sensitively; every
                // section with a matching title is expanded.
                if (section.title.equals(item.locationName, false)) {
                    if (!adapter.isGroupExpanded(section)) {
                        adapter.toggleGroup(section)
                    }
                    // Skips the collapse step below, so matching sections stay open.
                    continue
                }
                if (adapter.isGroupExpanded(section)) {
                    adapter.toggleGroup(section)
                }
            }
            // Cleared so the section is restored only once for each pick.
            selectedTIN = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.tin_choice_bottom_sheet_dialog, container, false
        )
        recycler = view.findViewById<RecyclerView>(R.id.tin_choice_recycler_view)!!

        val header = view.findViewById<TextView?>(R.id.tin_choice_dialog_header)
        header?.setText(
            if (direction == 100)
                R.string.transfer_sheet_title_from else
                R.string.transfer_sheet_title_to
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        // If the hosting dialog is not a BottomSheetDialog, the cast yields null and the sheet
        // keeps its default state.
        val d = dialog as? BottomSheetDialog
        d?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
