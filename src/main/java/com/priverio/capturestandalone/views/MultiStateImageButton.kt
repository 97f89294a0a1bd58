/*
 * Image button that cycles through up to numStates visual states, each with its own drawable and
 * content description read from theme attributes or set through states. One click listener is
 * always installed on the superclass. It calls the caller's click listener first, then advances
 * the state modulo numStates. Every state change goes through updateState, which applies the
 * visuals, announces the new description and notifies the state listener, in that order.
 */
package com.priverio.capturestandalone.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.priverio.capturestandalone.R

@SuppressLint("ClickableViewAccessibility")
internal class MultiStateImageButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sb__multiStateImageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    internal interface OnStateChangedListener {
        fun onStateChanged(state: Int)
    }

    // An explicit drawable or description takes precedence over its resource id, and a resource id
    // of 0 counts as unset.
    data class StateInfo(
        internal val drawableRes: Int? = null,
        internal val drawable: Drawable? = null,
        internal val contentDescriptionRes: Int? = null,
        internal val contentDescription: String? = null
    )

    /**
     * Internal click listener that will be assigned to the super's click listener; this will
     * handle user clicks, re-dispatch them to the external listener, and then transition the
     * state machine accordingly.
     */
    private val internalOnClickListener = View.OnClickListener {
        /**
         * The external listener runs before the state advances, so it still sees the old
         * currentState.
         */
        externalOnClickListener?.onClick(this)
        incrementState()
    }

    /**
     * The external click listener provided by the publicly-available [setOnClickListener]
     * method; [hasOnClickListeners] reports whether such a listener was provided.
     */
    private var externalOnClickListener: OnClickListener? = null

    /**
     * Number of states.
     */
    internal var numStates: Int = 1
        private set

    /**
     * Currently active state.
     */
    private var _currentState: Int = 0

    /**
     * Custom click description, to be added to the button to provide more detail on the purpose
     * of the button; e.g. "take picture", "switch between different capture modes", etc.
     */
    private var _clickActionDescription: String? = null

    private var statesInfo: List<StateInfo> = emptyList()
    private var onStateChangedListener: OnStateChangedListener? = null

    init {
        context.theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.MultiStateImageButton,
                defStyleAttr,
                0
            )
            .apply {
                // A missing numStates attribute gives 1 state, which makes each click leave the
                // state unchanged.
                numStates = getInt(R.styleable.MultiStateImageButton_numStates, 1)
                _currentState = getInt(R.styleable.MultiStateImageButton_initialStateIndex, 0)
                _clickActionDescription =
                    getString(R.styleable.MultiStateImageButton_clickActionDescription)

                // Only three attribute pairs exist, so at most three entries are built; states
                // past the third fall back to an empty StateInfo in showCurrentState.
                statesInfo = defaultStateStyleables
                    .mapIndexedNotNull { i, (drawableStyleable, contentDescriptionStyleable) ->
                        if (i < numStates) {
                            StateInfo(
                                drawableRes = getResourceId(drawableStyleable, 0),
                                contentDescriptionRes = getResourceId(contentDescriptionStyleable, 0)
                            )
                        } else null
                    }

                recycle()
            }

        // Only the upper bound is checked; e.g. numStates 2 with initialStateIndex 2 throws here.
        if (_currentState >= numStates) {
            throw IllegalStateException("Initial state out of bounds")
        }

        // super is called because the overridden setOnClickListener only stores the external
        // listener.
        super.setOnClickListener(internalOnClickListener)

        // Apply the initial state's drawable and content description.
        showCurrentState()

        _clickActionDescription?.let {
            updateActionDescription(it)
        }
    }

    private fun incrementState() {
        // Wraps around; e.g. with 3 states, state 2 becomes (2 + 1) % 3 = 0.
        updateState((_currentState + 1) % numStates)
    }

    private fun updateActionDescription(description: String?) {
        // Each call installs a new delegate that replaces the previous one; a null description
        // leaves only the default node info, without the labelled click action.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (description != null) {
                    val customAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        description
                    )
                    info?.addAction(customAction)
                }
            }
        })
    }

    private fun updateContentDescription(info: StateInfo) {
        // With neither an explicit text nor a non-zero resource, the description becomes null.
        contentDescription = (info.contentDescription
            ?: info.contentDescriptionRes.takeIf { it != 0 }?.let {
                context.getString(it)
            })
    }

    private fun updateDrawable(info: StateInfo) {
        // If neither a drawable nor a non-zero resource is given, the current image is left as it
        // was rather than cleared.
        info.drawable?.let {
            setImageDrawable(it)
        } ?: info.drawableRes.takeIf { it != 0 }?.let {
            setImageResource(it)
        }
    }

    /** Shows the current state's drawable and content description. */
    private fun showCurrentState() {
        statesInfo.getOrElse(_currentState) { StateInfo() }.let {
            updateDrawable(it)
            updateContentDescription(it)
        }
    }

    private fun updateState(index: Int) {
        // Returning early on an unchanged index means no announcement and no listener call.
        if (index == _currentState) {
            return
        }

        if (index >= numStates) {
            throw IllegalStateException("Attempted to update state to an out of bounds state")
        }

        _currentState = index
        showCurrentState()

        // This comes after showCurrentState so that the announced text is the new state's
        // description.
        announceForAccessibility(contentDescription)

        onStateChangedListener?.onStateChanged(_currentState)
    }

    // Only the external listener counts, so the always-installed internal listener is not
    // reported.
    override fun hasOnClickListeners(): Boolean {
        return externalOnClickListener != null
    }

    // Passing null removes only the external listener; clicks still advance the state.
    override fun setOnClickListener(listener: OnClickListener?) {
        externalOnClickListener = listener
    }

    internal fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        onStateChangedListener = listener
    }

    internal fun getOnStateChangedListener(): OnStateChangedListener? = onStateChangedListener

    internal var currentState: Int
        get() = _currentState
        set(value) {
            // Goes through updateState, so an out-of-range value throws and an unchanged value
            // does nothing.
            updateState(value)
        }

    internal var clickActionDescription: String?
        get() = _clickActionDescription
        set(value) {
            _clickActionDescription = value
            // The stored value and the accessibility delegate are updated together, so the getter
            // matches what is exposed.
            updateActionDescription(value)
        }

    internal var states: List<StateInfo>
        get() = statesInfo
        set(value) {
            // At least 1, so an empty list still leaves a valid state 0 and a non-zero divisor in
            // incrementState.
            numStates = value.size.coerceAtLeast(1)
            statesInfo = value.toMutableList()
            // Clamping goes through updateState, so the listener fires only if the index drops. If
            // it is unchanged, updateState returns early, so the new list's visuals are applied here.
            currentState = currentState.coerceAtMost(numStates - 1)
            showCurrentState()
        }

    companion object {
        /** The button's own click, for the shared click classes (FragmentClickDispatcher's last kind). */
        @JvmStatic
        fun a(button: MultiStateImageButton, view: View) = button.internalOnClickListener.onClick(view)

        /**
         * Drawable and description attribute ids for states 1 to 3, paired in order and indexed by
         * state.
         */
        private val defaultStateStyleables = arrayOf(
            Pair(
                R.styleable.MultiStateImageButton_state1Drawable,
                R.styleable.MultiStateImageButton_state1ContentDescription
            ),
            Pair(
                R.styleable.MultiStateImageButton_state2Drawable,
                R.styleable.MultiStateImageButton_state2ContentDescription
            ),
            Pair(
                R.styleable.MultiStateImageButton_state3Drawable,
                R.styleable.MultiStateImageButton_state3ContentDescription
            )
        )
    }

    /**
     * Convenience method for setting the state changed listener
     */
    internal fun setOnStateChangedListener(listenerBlock: (state: Int) -> Unit) {
        // Replaces any listener set through the interface overload, since both write the same
        // field.
        onStateChangedListener = object : OnStateChangedListener {
            override fun onStateChanged(state: Int) {
                listenerBlock(state)
            }

        }
    }
}
