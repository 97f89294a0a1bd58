package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.banking.bankinglibrary.activities.fragment.ItemClickDispatcher
import com.banking.bankinglibrary.utils.TransferUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A loan's payment options in a bottom sheet: the one tapped goes to the listener and the sheet closes. */
class OverpaymentBottomSheetDialogFragment : BottomSheetDialogFragment() {
    var listener: AdapterView.OnItemClickListener? = null
    /** The type of the loan account the options are for. */
    var accountType: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext()).apply {
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                TransferUtils.LoanOverpaymentDisplayOption.values())
            onItemClickListener = ItemClickDispatcher(listener, this@OverpaymentBottomSheetDialogFragment, 1)
        }
}
