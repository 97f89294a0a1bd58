/*
 * Tests ActivityCallbacks in two roles, using the one activity built for each test instance. In
 * the first, it is the tab-naming strategy given to TabLayoutMediator. In the second, it is the
 * activity-result callback that hands the user's return from another screen to the QR scan bridge
 * or the location handler. The bridge tests commit their BridgeFragment with commitNow before any
 * result is delivered. They then advance the main looper and check the messages the page received
 * or the activity that was started.
 */
package com.banking.bankinglibrary.adapters

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bridge.LocationJsHandler
import app.bridge.QrScanBridge
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityCallbacksTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own freshly
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun pagerTabsAreNamedByTheirItemsTitles() {
        val tabs = TabLayout(activity)
        val pager = ViewPager2(activity)
        // A minimal adapter with two empty items, so the mediator makes exactly two tabs; the
        // pager needs an adapter before attach is called.
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(activity)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 2
        }
        // The second entry is null, and the assertion below expects it to give an empty tab title
        // rather than an error.
        val items = PagerTabItems(listOf(PagerTabItem(1, null, Fragment::class.java, "Pay"), null))
        TabLayoutMediator(tabs, pager, ActivityCallbacks(items, 0)).attach()
        // Expected ["Pay", ""]: the first tab takes its item's title, and the null item gives
        // empty text.
        assertEquals(listOf("Pay", ""), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun backFromTheSettingsTheQrScannerOpensOnlyWithTheCameraPermission() {
        val fragment = BridgeFragment()
        val page = mutableListOf<String>()
        val scanner = QrScanBridge(fragment) { page += it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val back = ActivityCallbacks(scanner, 0)

        // Still no camera: the page is told its permissions, then the scan's failed answer.
        back.onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        // single() also checks that exactly one message has arrived so far, the permissions
        // object, whose camera flag is false.
        assertFalse(JSONObject(page.single()).getBoolean("camera"))
        // The failed scan answer only reaches the page once the main looper is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two messages now: the permissions first, then the scan's failed answer.
        assertEquals(2, page.size)

        // With the camera granted, the same cancelled result now starts the scan activity for a
        // result instead of reporting failure.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        back.onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(ScanQRActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun backWithTheLocationPermissionTheLocationGoesToThePage() {
        val fragment = BridgeFragment()
        val page = mutableListOf<String>()
        val location = LocationJsHandler(fragment) { page += it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The permission is granted before the result arrives, so the handler goes on to ask for a
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        ActivityCallbacks(location, 1).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        // The fix has a distinctive longitude, so the page's message can be matched by its text.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5; longitude = -73.6; time = 1L }
        // The shadow LocationManager delivers this fix to the listeners registered with it.
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one message reaches the page, and it carries the fix's longitude.
        assertTrue(page.single().contains("-73.6"))
    }
}
