package com.banking.bankinglibrary.activities.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The send, request and transfer sheet: each choice opens its screen, and the sheet closes. */
class SRTViewFragment : BottomSheetDialogFragment() {
    /** Opens the account detail screen for its result. */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    fun dismissView() {
        dismiss()
    }
}
