/*
 * Verifies that UiEventListenerManager, reached statically as a shared registry, passes an
 * activity's post-create event to registered listeners. It also checks that a theme colour request
 * is answered by the earliest registered listener that supplies one. The registry is shared across
 * tests, so removeListeners takes all three listeners out after each test.
 */
package com.priverio.internal.baseui

import com.priverio.internal.baseui.activity.SbBaseActivity
import com.priverio.internal.baseui.uieventlistener.UiEventListener
import com.priverio.internal.baseui.uieventlistener.UiEventListenerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiEventListenerTest {

    /**
     * An empty subclass gives Robolectric a concrete activity that runs SbBaseActivity's lifecycle
     * hooks.
     */
    class HostActivity : SbBaseActivity()

    private val created = mutableListOf<SbBaseActivity>()
    private val first = object : UiEventListener {
        override fun onActivityPostCreate(activity: SbBaseActivity) {
            created.add(activity)
        }
    }
    private val second = object : UiEventListener {
        // second and third return different colours, so the result shows which one wins. second
        // was added first, and its 0xFF0000 is returned.
        override fun onRequestThemeColour(resId: Int): Int = 0xFF0000
    }
    private val third = object : UiEventListener {
        override fun onRequestThemeColour(resId: Int): Int = 0x00FF00
    }

    @After
    fun removeListeners() {
        listOf(first, second, third).forEach { UiEventListenerManager.removeUiEventListener(it) }
    }

    @Test
    fun activityStartReachesListenersAndFirstColourWins() {
        UiEventListenerManager.addUiEventListener(first)
        // Adding the same listener twice returns false, and created holding one entry shows it is
        // notified only once.
        assertFalse(UiEventListenerManager.addUiEventListener(first))
        UiEventListenerManager.addUiEventListener(second)
        UiEventListenerManager.addUiEventListener(third)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        assertEquals(listOf<SbBaseActivity>(activity), created)
        assertEquals(0xFF0000, UiEventListenerManager.onRequestThemeColour(android.R.attr.colorPrimary))
    }
}
