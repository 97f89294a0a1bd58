package com.banking.bankinglibrary.activities

import android.os.Bundle
import com.banking.bankinglibrary.activities.fragment.ApprovalDetailFragment
import com.banking.bankinglibrary.controller.IFSActivityController

/**
 * One approval's details, opened from the approvals list (request 501) with the row under the "target" extra.
 */
class ApprovalDetailActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(ApprovalDetailFragment(), android.R.id.content)
        }
    }
}
