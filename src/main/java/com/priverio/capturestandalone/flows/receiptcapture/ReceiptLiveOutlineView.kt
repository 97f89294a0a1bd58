/*
 * Draws a live outline of a detected receipt as a stroked and filled four-sided path that glides
 * from one set of corners to the next. Callers push new corners through updateFrame, and these
 * land in the target outline. When the target differs from the last resting outline, a linear
 * ValueAnimator interpolates the current outline between last and target and invalidates the view
 * on each step. When an animation ends or is cancelled, last takes the current corners, so the
 * next animation starts from what is on screen. Each animation lasts as long as the interval
 * timer's average, which updateFrame feeds on every call.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getFloatOrThrow
import androidx.core.content.res.getIntOrThrow

import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.AverageIntervalTimer

class ReceiptLiveOutlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sb__receiptLiveOutlineViewStyle,
    defStyleRes: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * Quadrilateral that keeps a closed Path of its four corners and rebuilds it whenever its
     * points change, so onDraw can draw it without building a path each frame.
     */
    internal class ReceiptOutlineQuadrilateral(
        topLeft: PointF = PointF(-1f, -1f),
        topRight: PointF = PointF(-1f, -1f),
        bottomRight: PointF = PointF(-1f, -1f),
        bottomLeft: PointF = PointF(-1f, -1f)
    ) : Quadrilateral(
        topLeft,
        topRight,
        bottomRight,
        bottomLeft
    ) {

        internal var path: Path = Path()

        init {
            recalculate(path)
        }

        /**
         * Traces top-left, top-right, bottom-right, bottom-left and back to top-left; reset first
         * drops the previous outline so shapes never accumulate.
         */
        private fun recalculate(path: Path) {
            path.reset()
            path.moveTo(
                topLeft.x,
                topLeft.y
            )
            path.lineTo(
                topRight.x,
                topRight.y
            )
            path.lineTo(
                bottomRight.x,
                bottomRight.y
            )
            path.lineTo(
                bottomLeft.x,
                bottomLeft.y
            )
            path.lineTo(
                topLeft.x,
                topLeft.y
            )
            path.close()
        }

        /**
         * Rebuilds the path after the base hook, so the path follows every point update.
         */
        override fun onPointsUpdated() {
            super.onPointsUpdated()
            recalculate(path)
        }
    }

    var outlineEdgeColour: Int = 0
        set(value) {
            field = value
            edgePaint.color = value
        }

    /**
     * The RGB of this colour always feeds the fill; its alpha is used only when
     * overrideFillOpacity is false.
     */
    var fillColourRaw: Int = 0
        set(value) {
            field = value
            fillPaint.color = fillColour
        }
    /**
     * Alpha used for the fill only when overrideFillOpacity is true.
     */
    var fillColourOpacity: Int = 0
        set(value) {
            field = value
            fillPaint.color = fillColour
        }

    /**
     * Declared ahead of init, so the colour setters, which run during init, find these paints
     * already created.
     */
    private val edgePaint: Paint = Paint()
    private val fillPaint: Paint = Paint()

    private val intervalTimer: AverageIntervalTimer = AverageIntervalTimer(
        INTERVAL_SAMPLE_SIZE,
        INTERVAL_STARTING_DELAY
    )

    /**
     * last is where an animation starts, target is where it ends, and current is the interpolated
     * outline that is drawn.
     */
    private val lastQuadrilateral: ReceiptOutlineQuadrilateral
    private val currentQuadrilateral: ReceiptOutlineQuadrilateral
    private val targetQuadrilateral: ReceiptOutlineQuadrilateral

    private val valueAnimator: ValueAnimator
    private val animatorListener: Animator.AnimatorListener

    /**
     * When false, an outline whose corners all coincide, as after reset, is not drawn.
     */
    private var drawWhenNothingDetected: Boolean = true
    var overrideFillOpacity: Boolean = true

    init {
        // Every attribute is checked with an OrThrow getter, so a style that omits one fails at
        // construction.
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ReceiptLiveOutlineView,
            defStyleAttr,
            defStyleRes
        )
        outlineEdgeColour = typedArray.getColorOrThrow(R.styleable.ReceiptLiveOutlineView_outlineEdgeColour)
        val outlineEdgeWidth: Int =
            typedArray.getDimensionPixelSizeOrThrow(R.styleable.ReceiptLiveOutlineView_outlineEdgeWidth)

        val outlineCornerRounded: Boolean =
            typedArray.getBooleanOrThrow(R.styleable.ReceiptLiveOutlineView_outlineCornerRounded)
        // The radius is read only when rounding is enabled, so it may be absent otherwise without
        // throwing.
        val outlineCornerRounding =
            if (outlineCornerRounded) typedArray.getDimensionPixelSizeOrThrow(R.styleable.ReceiptLiveOutlineView_outlineCornerRadius).toFloat()
            else 0.0f

        overrideFillOpacity = typedArray.getBooleanOrThrow(R.styleable.ReceiptLiveOutlineView_overrideFillOpacity)
        fillColourRaw = typedArray.getColorOrThrow(R.styleable.ReceiptLiveOutlineView_fillColour)
        // Verifies the attribute is present before reading it
        typedArray.getIntOrThrow(R.styleable.ReceiptLiveOutlineView_fillColourOpacity)
        fillColourOpacity =
            typedArray.getInt(R.styleable.ReceiptLiveOutlineView_fillColourOpacity, 0)

        drawWhenNothingDetected =
            typedArray.getBooleanOrThrow(R.styleable.ReceiptLiveOutlineView_drawWhenNothingDetected)

        edgePaint.apply {
            color = outlineEdgeColour
            strokeWidth = outlineEdgeWidth.toFloat()
            if (outlineCornerRounded) {
                pathEffect = CornerPathEffect(outlineCornerRounding)
            }
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        // Set here after all fill inputs are read, so the colour is correct whatever order the
        // setters ran in.
        fillPaint.apply {
            color = fillColour
            style = Paint.Style.FILL
        }
        typedArray.recycle()

        lastQuadrilateral = ReceiptOutlineQuadrilateral()
        currentQuadrilateral = ReceiptOutlineQuadrilateral()
        targetQuadrilateral = ReceiptOutlineQuadrilateral()
        // The animator holds the last and target objects themselves, which are mutated in place,
        // so each start picks up their newest corners; the evaluator writes into current and
        // returns it rather than allocating a new outline.
        valueAnimator =
            ValueAnimator.ofObject(
                // Moves every corner of the current outline linearly from the start outline to the end outline
                TypeEvaluator<ReceiptOutlineQuadrilateral> { fraction, startValue, endValue ->
                    fun interpolate(fraction: Float, start: Float, end: Float): Float {
                        // At fraction 0.25 going from 100 to 300 this gives 150.
                        return start + (fraction * (end - start))
                    }
                    currentQuadrilateral.updatePoints(
                        interpolate(fraction, startValue.topLeft.x, endValue.topLeft.x),
                        interpolate(fraction, startValue.topLeft.y, endValue.topLeft.y),
                        interpolate(fraction, startValue.topRight.x, endValue.topRight.x),
                        interpolate(fraction, startValue.topRight.y, endValue.topRight.y),
                        interpolate(fraction, startValue.bottomRight.x, endValue.bottomRight.x),
                        interpolate(fraction, startValue.bottomRight.y, endValue.bottomRight.y),
                        interpolate(fraction, startValue.bottomLeft.x, endValue.bottomLeft.x),
                        interpolate(fraction, startValue.bottomLeft.y, endValue.bottomLeft.y)
                    )
                    currentQuadrilateral
                },
                lastQuadrilateral,
                targetQuadrilateral
            )
        valueAnimator.interpolator = LinearInterpolator()
        animatorListener = object :
            Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener {

            override fun onAnimationRepeat(animation: Animator) {}

            // Copying current into last lets the next animation continue from the drawn position
            // instead of jumping back.
            override fun onAnimationEnd(animation: Animator) {
                lastQuadrilateral.updatePoints(currentQuadrilateral)
            }

            override fun onAnimationCancel(animation: Animator) {
                lastQuadrilateral.updatePoints(currentQuadrilateral)
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationUpdate(animation: ValueAnimator) {
                invalidate()
            }
        }
        valueAnimator.addUpdateListener(animatorListener as ValueAnimator.AnimatorUpdateListener)
        valueAnimator.addListener(animatorListener)
    }

    fun updateFrame(
        topLeft: PointF,
        topRight: PointF,
        bottomRight: PointF,
        bottomLeft: PointF
    ) {
        targetQuadrilateral.updatePoints(
            topLeft,
            topRight,
            bottomRight,
            bottomLeft
        )
        intervalTimer.mark()
        // Equality is Quadrilateral's; an unchanged frame still marks the timer but starts no
        // animation.
        if (targetQuadrilateral != lastQuadrilateral) {
            animateToNewPoint()
        }
    }

    /**
     * Uses the first four corners in order; fewer than four throws ArrayIndexOutOfBoundsException,
     * and any extras are ignored.
     */
    fun updateFrame(vararg corners: PointF) {
        updateFrame(
            corners[0],
            corners[1],
            corners[2],
            corners[3]
        )
    }

    private fun animateToNewPoint() {
        // Cancelling fires the cancel listener, which moves last to the outline currently drawn,
        // so the restart begins where the outline is now.
        if (valueAnimator.isStarted) {
            valueAnimator.cancel()
        }
        // The pace of incoming frames sets the duration, so the outline tends to arrive about when
        // the next frame is due.
        valueAnimator.duration = intervalTimer.average
        valueAnimator.start()
    }

    /**
     * With raw 0xFF336699, override on and opacity 128, this gives 0x80336699; with override off
     * the alpha stays 0xFF.
     */
    private val fillColour: Int
        get() = Color.argb(
            if (overrideFillOpacity) fillColourOpacity else Color.alpha(fillColourRaw),
            Color.red(fillColourRaw),
            Color.green(fillColourRaw),
            Color.blue(fillColourRaw)
        )

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before onLayout seeds the outline, and a collapsed outline is drawn
        // only when drawWhenNothingDetected is true.
        if (currentQuadrilateral.isInitialized && (
                drawWhenNothingDetected || !currentQuadrilateral.allPointsTheSame
                )
        ) {
            canvas?.drawPath(
                currentQuadrilateral.path,
                edgePaint
            )
            canvas?.drawPath(
                currentQuadrilateral.path,
                fillPaint
            )
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(
            changed,
            left,
            top,
            right,
            bottom
        )
        // Seeds both current and last at the centre once, on the first changed layout, so the
        // first detected frame grows out of the centre; integer division turns a 1081 px width
        // into x 540.
        if (changed && !currentQuadrilateral.isInitialized) {
            val xCenter: Float = ((right - left) / 2).toFloat()
            val yCenter: Float = ((bottom - top) / 2).toFloat()
            currentQuadrilateral.updatePoints(
                xCenter,
                yCenter,
                xCenter,
                yCenter,
                xCenter,
                yCenter,
                xCenter,
                yCenter
            )
            lastQuadrilateral.updatePoints(
                xCenter,
                yCenter,
                xCenter,
                yCenter,
                xCenter,
                yCenter,
                xCenter,
                yCenter
            )
        }
    }

    /**
     * Collapses the outline to the view centre through updateFrame, so it animates inward, then
     * resets the timer so later durations are measured afresh; the collapse itself still uses the
     * old average.
     */
    internal fun reset() {
        PointF(
            ((right - left) / 2).toFloat(),
            ((bottom - top) / 2).toFloat()
        ).run {
            updateFrame(
                this,
                this,
                this,
                this
            )
            intervalTimer.reset()
        }
    }

    companion object {
        /**
         * Both values are passed to the interval timer, whose average is then used as the
         * ValueAnimator duration in milliseconds.
         */
        private const val INTERVAL_SAMPLE_SIZE: Int = 10
        private const val INTERVAL_STARTING_DELAY: Long = 400
    }
}
