/*
 * Declares hooks that mirror Activity lifecycle, permission and navigation calls, each taking the
 * Activity involved as its first argument, with every parameter nullable; an implementation
 * reaches the SDK through InitializationBuilder.activityLifecycle and is stored on the
 * Initializer.
 */
package com.priverio.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle

interface ActivityLifecycleListener {

    /**
     * Unlike Activity.checkSelfPermission this returns nothing, so an implementation can only
     * observe the check, not answer it.
     */
    fun checkSelfPermission(activity: Activity?, permission: String?)
    fun finish(activity: Activity?)
    fun onCreate(activity: Activity?, savedInstanceState: Bundle?)
    fun onCreateThumbnail(activity: Activity?, outBitmap: Bitmap?, canvas: Canvas?)
    fun onDestroy(activity: Activity?)
    fun onPause(activity: Activity?)
    fun onRequestPermissions(activity: Activity?, permissions: Array<String?>?, requestCode: Int)
    fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<String?>?, grantResults: IntArray?)
    fun onRestart(activity: Activity?)
    fun onResume(activity: Activity?)
    fun onStart(activity: Activity?)
    fun onStop(activity: Activity?)
    fun onUserInteraction(activity: Activity?)
    fun startActivity(activity: Activity?, intent: Intent?, options: Bundle?)
    fun startActivity(activity: Activity?, intent: Intent?)
    fun startActivityForResult(activity: Activity?, intent: Intent?, requestCode: Int)

}
