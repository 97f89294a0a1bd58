package helpers

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells its listeners when the soft keyboard opens (with its height) and closes, from how much of the root view the
 * window still shows.
 */
class KeyboardVisibilityDetector(private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    interface Listener {
        fun onKeyboardShown(i: Int)
        fun onKeyboardHidden()
    }

    private val listeners = mutableListOf<Listener>()
    private var shown = false

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = rootView.rootView.height
        val keyboardHeight = screenHeight - visible.bottom
        // A keyboard covers more than a sixth of the screen; less is the navigation bar.
        val nowShown = keyboardHeight > screenHeight / 6
        if (nowShown != shown) {
            shown = nowShown
            listeners.forEach { if (nowShown) it.onKeyboardShown(keyboardHeight) else it.onKeyboardHidden() }
        }
    }
}
