package com.banking.bankinglibrary.activities.fragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bridge.PhotoPicker
import app.dispatch.postPickedPhoto

/** A document provider's answer: the picked photo handed to the page. */
class DocumentResultCallback(@JvmField val picker: PhotoPicker, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = postPickedPhoto(picker, result)
}
