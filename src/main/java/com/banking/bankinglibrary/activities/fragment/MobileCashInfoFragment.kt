/*
 * Inflates the info layout and fills its RecyclerView with a FAQAdapter list: one header row, then
 * one item per question, paired by position with the answer array.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.FAQAdapter
import com.banking.bankinglibrary.adapters.FAQView
import com.banking.bankinglibrary.controller.BankingBaseFragment

/** What mobile cash is (the welcome's info icon), with its frequently asked questions (FAQAdapter). */
class MobileCashInfoFragment : BankingBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mobile_cash_info_fragment, container, false)
        val answers = resources.getStringArray(R.array.mobile_cash_faq_answers)
        view.requireViewById<RecyclerView>(R.id.mobileCashFAQList).apply {
            layoutManager = LinearLayoutManager(context)
            // Question i takes answers[i], so the answers array needs at least as many entries as
            // the questions. For example, three questions make a list of four rows counting the
            // header.
            adapter = FAQAdapter(listOf(FAQView.Header(getString(R.string.mobile_cash_faq_header))) +
                resources.getStringArray(R.array.mobile_cash_faq_questions).mapIndexed { i, question -> FAQView.Item(question, answers[i]) })
        }
        return view
    }
}
