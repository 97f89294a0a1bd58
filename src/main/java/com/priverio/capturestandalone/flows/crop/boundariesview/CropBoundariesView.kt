package com.priverio.capturestandalone.flows.crop.boundariesview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getFloatOrThrow
import androidx.core.content.res.getIntOrThrow

import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.models.Quadrilateral

/**
 * Displays an overlay that shows crop boundaries that can be manipulated via touch interaction.
 *
 * @constructor Instantiates a [CropBoundariesView] instance.
 * @param context The context of the caller.
 * @param attrs The attributes XML element.
 * @param defStyleAttr An attribute in the current theme that contains a
 * reference to the default style to apply. If `0` then defStyleRes will be used.
 * @param defStyleRes A resource identifier of a style resource that supplies default values for the
 * view that will be used only if neither defStyleAttr is specified. Can be `0` to indicate no
 * default style.
 */
class CropBoundariesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sb__cropBoundariesViewStyle, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var setDefaultCropBoundariesOnLayout: Boolean = false
    private val cropOutlinePaint = Paint()
    private val cornerCircleOutlinePaint = Paint()
    private val cornerCircleFillPaint = Paint()
    private val cornerCircleMagnificationFillPaint = Paint()
    private val edgeTabPaint = Paint()

    /**
     * The bitmap shown beneath the overlay. When set, it is used through a [BitmapShader] to fill
     * the magnified corner circles.
     *
     * Setting this to null does not use a [Bitmap] for creating a magnification effect.
     */
    internal var bitmap: Bitmap? = null
        set(value) {
            field = value
            // A null bitmap leaves the old shader on the paint. CornerCircle uses the magnified
            // fill only when a bitmap is passed.
            if (value != null) {
                // CLAMP repeats the edge pixels when the magnified area reaches past the bitmap.
                val tileMode = Shader.TileMode.CLAMP
                val shader = BitmapShader(value, tileMode, tileMode)
                cornerCircleMagnificationFillPaint.setShader(shader)
            }
        }

    /**
     * Specifies how much rotation, in degrees, is applied to the [Bitmap] when drawing the
     * magnified corner circles.
     */
    internal var bitmapRotationDegrees = 0
        set(value) {
            field = value
            overlayDrawingParameters.bitmapRotationDegrees = value
        }

    /**
     * Offset that allows the cropping overlay to match the frame of the page bitmap that gets
     * rendered within any parent views.
     */
    internal var inset: PointF = PointF(0F, 0F)
        set(value) {
            // Copies into the existing PointF, so the instance given to touchHandler stays the
            // same object.
            field.set(value)
            touchHandler.inset = field
            overlayDrawingParameters.bitmapInset = value
        }

    /**
     * Specifies the color of the edges that form the crop overlay.
     */
    var outlineEdgeColour = 0
        set(value) {
            field = value
            cropOutlinePaint.setColor(value)
        }

    /**
     * Specifies the color of the edges of the corner circles.
     */
    var cornerCircleOutlineColour = 0
        set(value) {
            field = value
            cornerCircleOutlinePaint.setColor(value)
        }

    /**
     * Specifies the color of the edge tabs.
     */
    var edgeTabColour = 0
        set(value) {
            field = value
            edgeTabPaint.setColor(value)
        }

    /**
     * Property initializers do not run the setters. The starting inset and rotation are therefore
     * passed here directly. The inset and rotation setters use this object and touchHandler, so
     * they must not run in init before both are assigned.
     */
    private val overlayDrawingParameters = CropQuadrilateral.DrawingParameters(
        cropOutlinePaint, cornerCircleOutlinePaint, cornerCircleFillPaint,
        cornerCircleMagnificationFillPaint, edgeTabPaint, inset, bitmapRotationDegrees
    )
    private val defaultCropBoundaryRatio: Float
    private val cropShapeQuadrilateral: CropQuadrilateral
    private val touchHandler: CropTouchHandler

    internal val cropQuadrilateral: Quadrilateral
        get() = cropShapeQuadrilateral.copy()

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CropBoundariesView,
                defStyleAttr, defStyleRes
            )

        /*
         * Set up the crop boundary quadrilateral draw properties
         */
        outlineEdgeColour =
            typedArray.getColorOrThrow(R.styleable.CropBoundariesView_cropOutlineEdgeColour)
        val outlineEdgeWidth =
            typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_cropOutlineEdgeWidth)
        val isRoundedCorners =
            typedArray.getBooleanOrThrow(R.styleable.CropBoundariesView_cropOutlineCornerRounded)
        val outlineCornerRadius =
            if (isRoundedCorners) {
                typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_cropOutlineCornerRadius).toFloat()
            } else {
                0f
            }

        val cornerCircleRadius =
            typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_cornerCircleRadius)
        val cornerCircleMagnificationRadius =
            typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_cornerCircleMagnificationRadius)
        val cornerCircleOutlineWidth =
            typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_cornerCircleOutlineWidth)

        cornerCircleOutlineColour =
            typedArray.getColorOrThrow(R.styleable.CropBoundariesView_cornerCircleOutlineColour)
        val cornerCircleFillColour =
            typedArray.getColorOrThrow(R.styleable.CropBoundariesView_cornerCircleFillColour)

        edgeTabColour =
            typedArray.getColorOrThrow(R.styleable.CropBoundariesView_edgeTabColour)
        val edgeTabWidth = typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_edgeTabWidth)
        val edgeTabHeight = typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_edgeTabHeight)
        val edgeTabCornerRadius = typedArray.getDimensionPixelSizeOrThrow(R.styleable.CropBoundariesView_edgeTabCornerRadius)

        typedArray.getFloatOrThrow(R.styleable.CropBoundariesView_defaultCropBoundaryRatio)
        // Defaults to 0, which puts the default corners on the view edges.
        defaultCropBoundaryRatio =
            typedArray.getFloat(R.styleable.CropBoundariesView_defaultCropBoundaryRatio, 0f)

        // Recycled only after every attribute has been read; the typed array must not be read
        // after this.
        typedArray.recycle()

        cropOutlinePaint.apply {
            color = outlineEdgeColour
            strokeWidth = outlineEdgeWidth.toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            if (isRoundedCorners) {
                pathEffect = CornerPathEffect(outlineCornerRadius)
            }
        }
        cornerCircleOutlinePaint.apply {
            color = cornerCircleOutlineColour
            strokeWidth = cornerCircleOutlineWidth.toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        cornerCircleFillPaint.apply {
            color = cornerCircleFillColour
            style = Paint.Style.FILL
        }
        edgeTabPaint.apply {
            color = edgeTabColour
            style = Paint.Style.FILL
        }

        cropShapeQuadrilateral = CropQuadrilateral(
            edgeTabWidth.toFloat(), edgeTabHeight.toFloat(), edgeTabCornerRadius.toFloat(), cornerCircleRadius.toFloat(),
            cornerCircleMagnificationRadius.toFloat(), cornerCircleOutlineWidth.toFloat()
        )
        // The handler is given the same quadrilateral instance that onDraw renders, so drags show
        // up after invalidate.
        touchHandler = CropTouchHandler(cropShapeQuadrilateral)
    }

    /**
     * Renders the crop boundary quadrilateral to the caller-specified [Canvas].
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the quadrilateral has received points.
        if (canvas != null && cropShapeQuadrilateral.isInitialized) {
            cropShapeQuadrilateral.drawCropOverlay(canvas, overlayDrawingParameters, bitmap)
        }
    }

    /**
     * Called when the layout of the view changes.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Size is stored relative to the view, so these are width and height, not screen
            // coordinates.
            touchHandler.outerBounds.x = right - left
            touchHandler.outerBounds.y = bottom - top

            // Applies default boundaries deferred by useDefaultCropBoundaries while the view had
            // no size. The isInitialized check keeps later layouts from resetting user edits.
            // Example: width 1000, ratio 0.1 gives corners at x 100 and 900.
            if (!cropShapeQuadrilateral.isInitialized && setDefaultCropBoundariesOnLayout) {
                val cornerOffsetX = ((right - left) - (inset.x * 2F)) * defaultCropBoundaryRatio
                val cornerOffsetY = ((bottom - top) - (inset.y * 2F)) * defaultCropBoundaryRatio
                cropShapeQuadrilateral.updatePoints(
                    cornerOffsetX + inset.x,
                    cornerOffsetY + inset.y,
                    width - inset.x - cornerOffsetX,
                    cornerOffsetY + inset.y,
                    width - inset.x - cornerOffsetX,
                    height - inset.y - cornerOffsetY,
                    cornerOffsetX + inset.x,
                    height - inset.y - cornerOffsetY
                )
                invalidate()
            }
        }
    }

    /**
     * Called when a touch event is received by the crop overlay. Passes the event to the touch
     * handler and redraws the overlay when the handler returns a result.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && cropShapeQuadrilateral.isInitialized) {
            // Both results redraw and consume the event. Returning true keeps the rest of the
            // gesture coming to this view.
            when (touchHandler.handleTouchEvent(event)) {
                true -> {
                    invalidate()
                    return true
                }
                false -> {
                    invalidate()
                    return true
                }
                null -> Unit
            }
        }
        // Events go unhandled until the quadrilateral is initialized, so touches reach other
        // views.
        return false
    }

    /**
     * Used to update the crop boundaries and is subject to an internal process that validates the
     * points to be within the receiver's bounds. If a given point falls out of bounds,
     * the default crop box is used instead, subject to [defaultCropBoundaryRatio].
     */
    internal fun updateCropBoundaries(quadrilateral: Quadrilateral) {
        if (CropCornersValidator.validate(quadrilateral, touchHandler.outerBounds, inset)) {
            cropShapeQuadrilateral.updatePoints(quadrilateral)
            invalidate()
        } else {
            useDefaultCropBoundaries()
        }
    }

    internal fun useDefaultCropBoundaries() {
        // Width and height are 0 before the first layout.
        if (width > 0 && height > 0) {
            // The ratio applies to the frame inside the inset, and then the inset is added back.
            // Example: width 1080, inset 40, ratio 0.1 gives an offset of 100, so the corners sit
            // at x 140 and 940.
            val cornerOffsetX = (width - (inset.x * 2F)) * defaultCropBoundaryRatio
            val cornerOffsetY = (height - (inset.y * 2F)) * defaultCropBoundaryRatio
            cropShapeQuadrilateral.updatePoints(
                cornerOffsetX + inset.x, cornerOffsetY + inset.y,
                width.toFloat() - inset.x - cornerOffsetX, cornerOffsetY + inset.y,
                width.toFloat() - inset.x - cornerOffsetX, height.toFloat() - inset.y - cornerOffsetY,
                cornerOffsetX + inset.x, height.toFloat() - inset.y - cornerOffsetY
            )
            invalidate()
        } else {
            // The view has no size yet, so the default boundaries are applied on the next layout.
            setDefaultCropBoundariesOnLayout = true
        }
    }
}
