package com.priverio.capturestandalone.flows.crop

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.flows.crop.boundariesview.CropBoundariesView
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.BackHandler
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.by
import com.priverio.internal.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.internal.utils.extensions.setVisibility

import java.util.Collections

import kotlin.math.min

/**
 * A view to perform element by element cropping from within an image.
 */
internal class ReceiptCroppingFragment : SbBaseFragment(), BackHandler {


    /**
     * A class that handles the transformation coordinating a translation between initial dimensions to the presumed expected dimensions
     *
     * e.g. rotating 90 degrees while also offsetting the dimensions such that the ultimately presented square is provided the coordinates of a rectangle
     *
     * @property initialSize defines the initial size of the image we are scaling
     * @property targetSize defines the size of the Canvas (as an example) we are scaling to
     * @property initialToTargetRotation defines the rotation to be applied to the initial image
     */
    class CropTwoWayPointSpaceTransformer(private val initialSize: Size,
                                          private val targetSize: Size,
                                          private val initialToTargetRotation: Int) {
        private val rotationAdjustedInitialSize: Size
        private val initialAspectRatio: Float
        private val targetAspectRatio: Float

        private var scale: Float = 1f
        var offsetX: Float = 0f
        var offsetY: Float = 0f

        init {
            // This runs before setupRotation validates the angle. A value such as 45 still reaches
            // this line, and the constructor then throws IllegalArgumentException.
            rotationAdjustedInitialSize = if (initialToTargetRotation % 180 != 0) {
                //Swap the values of the initial width and height during a 90 or 270 degree rotation
                //This allows for the transformation to be properly applied in parts below.
                Size(initialSize.height, initialSize.width)
            } else {
                initialSize
            }

            initialAspectRatio = getAspectRatio(rotationAdjustedInitialSize)
            targetAspectRatio = getAspectRatio(targetSize)

            setupRotation(initialToTargetRotation)
        }

        /**
         * With a zero height this yields Infinity or NaN rather than throwing.
         */
        private fun getAspectRatio(size: Size): Float = size.width.toFloat() / size.height.toFloat()

        /**
         * Scale is chosen so that the rotation-adjusted initial size fits within the target size
         * before being offset to center the initial Size within the target size.
         *
         * In essence, the new width and height will preserve the aspect ratio of the Image after being scaled.
         */
        private fun setupRotation(degrees: Int) {
            if (!acceptableRotations.contains(degrees)) {
                throw createExceptionForUnacceptableDegrees(degrees)
            }

            // Scale fits the rotated image inside the target without distortion. For example, a
            // 1000x2000 image at 90 degrees becomes 2000x1000; in a 1000x1000 target the scale is
            // min(1000/1000, 1000/2000) = 0.5, giving 1000x500.
            scale = min((targetSize.height.toFloat() / rotationAdjustedInitialSize.height.toFloat()), (targetSize.width.toFloat() / rotationAdjustedInitialSize.width.toFloat()))

            // Only the axis with spare room gets an offset. In the example, the target ratio 1.0
            // is below 2.0, so offsetY = (1000 - 500) / 2 = 250. Equal ratios leave both offsets
            // at zero.
            if (targetAspectRatio > initialAspectRatio) {
                offsetX += (targetSize.width - (rotationAdjustedInitialSize.width * scale)) / 2
            } else if (targetAspectRatio < initialAspectRatio) {
                offsetY += (targetSize.height - (rotationAdjustedInitialSize.height * scale)) / 2
            }

        }

        fun transformInitialToTarget(quadrilateral: Quadrilateral): Quadrilateral =
            Quadrilateral(*transformInitialToTarget(*quadrilateral.asPointArray))

        fun transformTargetToInitial(quadrilateral: Quadrilateral): Quadrilateral =
            Quadrilateral(*transformTargetToInitial(*quadrilateral.asPointArray))


        /**
         * Rotates points within the initial dimensions by the provided rotation degree.
         * Translate the results of that rotation to align with the intended crop dimensions.
         */
        fun transformInitialToTarget(vararg points: PointF): Array<PointF> = rotatePoints(initialSize, initialToTargetRotation, *points)
            .map {
                //scale each value to match the context of the target dimensions, then offset it by any needed alignment translation.
                (it.x * scale + offsetX) by (it.y * scale + offsetY)
            }
            .toTypedArray()


        /**
         * Reverses translation applied through the [transformInitialToTarget]
         */
        fun transformTargetToInitial(vararg points: PointF): Array<PointF> {
            //reverse the initial offset and scale values from the rotation handling
            val scaledAndOffsetRemoved = points.map {
                ((it.x - offsetX) / scale) by ((it.y - offsetY) / scale)
            }

            // The points are in rotated space at this stage, so the swapped size is used. The
            // reverse angle also undoes the order shift: for example, 90 shifts by 1 and 270
            // shifts by 3, which sums to a full cycle of 4.
            return rotatePoints(rotationAdjustedInitialSize, reverseRotation(initialToTargetRotation), *scaledAndOffsetRemoved.toTypedArray()).toTypedArray()
        }

        /**
         * Maps 0 to 0 rather than 360, which keeps the result inside acceptableRotations.
         */
        private fun reverseRotation(degrees: Int): Int = (360 - degrees) % 360

        private fun rotatePoint(size: Size, rotationDegree: Int, point: PointF): PointF =
            when (rotationDegree) {
                0 -> point.x by point.y
                // Size here is the size before rotation. Height becomes the new x range for 90
                // degrees, and width becomes the new y range for 270 degrees.
                90 -> (size.height - point.y) by point.x
                180 -> (size.width - point.x) by (size.height - point.y)
                270 -> point.y by (size.width - point.x)
                else -> throw createExceptionForUnacceptableDegrees(rotationDegree)
            }

        /**
         * Basic functionality for rotating an image.
         */
        private fun rotatePoints(size: Size, rotationDegree: Int, vararg points: PointF): List<PointF> {
            val rotated = points.map {
                rotatePoint(size, rotationDegree, it)
            }.toMutableList()

            //Shift the order of the points by one position per 90 degrees of rotation
            Collections.rotate(rotated, rotationDegree / 90)

            return rotated
        }

        companion object {
            private val acceptableRotations = arrayOf(0, 90, 180, 270)

            /**
             * The message lists the only accepted values, which match acceptableRotations.
             */
            private fun createExceptionForUnacceptableDegrees(degrees: Int): IllegalArgumentException =
                IllegalArgumentException("Provided rotation degree value of $degrees is not valid.  The value must be between 0 and 270 inclusive, in 90 degree increments.")
        }

    }

    /**
     * The view model is scoped to the activity, so its state outlives this fragment's view.
     */
    private val viewModel: ReceiptCroppingViewModel by viewModels(ownerProducer = { requireActivity() })
    private var binding: com.priverio.capturestandalone.databinding.SbCropFragmentReceiptCroppingBinding by clearBindingOnViewDestroyedProperty()

    @VisibleForTesting
    internal var transformer: CropTwoWayPointSpaceTransformer? = null

    interface Listener {
        fun onCropDone(quadrilateral: Quadrilateral)

        fun onBackFromCrop()
    }

    private var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return com.priverio.capturestandalone.databinding.SbCropFragmentReceiptCroppingBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Converts the on-screen corners back to image space and posts them to the view model.
        // This is skipped if no transformer was built or the overlay is not found.
        transformer?.also { transformer ->
            view?.also { container ->

                mCropQuadrilateral(container)?.also {
                    viewModel.postNewCropCorners(transformer.transformTargetToInitial(it))
                }

            }
        }
    }

    /**
     * Returns null when cropOverlay is absent from the container.
     */
    private fun mCropQuadrilateral(container: View): Quadrilateral? =
        container
            .findViewById<CropBoundariesView>(R.id.cropOverlay)
            ?.cropQuadrilateral

    override fun onResume() {
        super.onResume()
        binding.root.announceForAccessibility(getString(R.string.sb__crop_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(::handleBackClick)
        binding.doneButton.setOnClickListener(::handleDoneClick)

        onSetupViewModels()
    }

    private fun onSetupViewModels() {
        viewModel.receiptImageToCapturedAtRotation.observe(viewLifecycleOwner, { pair ->
            pair?.also {
                val bitmap = it.first
                val rotationAngle = it.second

                // The preview turns opposite to the captured angle, so 90 maps to 270. Both 270
                // and -90 map to 90, and null or any other value shows unrotated.
                binding.uncroppedPreview.orientation = when (rotationAngle) {
                    90.0f -> SubsamplingScaleImageView.ORIENTATION_270
                    270.0f, -90f -> SubsamplingScaleImageView.ORIENTATION_90
                    180.0f -> SubsamplingScaleImageView.ORIENTATION_180
                    else -> SubsamplingScaleImageView.ORIENTATION_0
                }

                binding.uncroppedPreview.setImage(ImageSource.bitmap(bitmap))

                binding.cropOverlay.bitmap = bitmap
                //Note, we're providing the inverse degrees to ensire that the image aligns with the direction of the rotations.
                binding.cropOverlay.bitmapRotationDegrees = ((360f - (rotationAngle ?: 0f)) % 360).toInt()
            }
        })

        viewModel.loadingImageIndicator.observe(viewLifecycleOwner, {
            it?.also {
                binding.includes.progressOverlay.setVisibility(it)
            }
        })

        viewModel.croppingCorners.observe(viewLifecycleOwner, {
            it?.also { triple ->
                triple.also { (quadrilateral, size, rotationTakenAt) ->

                    binding.cropOverlay.run { post {
                        //Note, we're providing the inverse degrees to ensire that the image aligns with the direction of the rotations.
                        transformer = CropTwoWayPointSpaceTransformer(size, Size(binding.cropOverlay.width, binding.cropOverlay.height), ((360f - (rotationTakenAt ?: 0f)) % 360).toInt())

                        // This runs inside post so that the overlay width and height are measured
                        // before the transformer is sized to them. The offsets become the overlay
                        // inset, so crop bounds line up with the letterboxed image.
                        transformer?.let {
                            binding.cropOverlay.inset = PointF(it.offsetX, it.offsetY)
                        }

                        // Without saved corners, the overlay falls back to its default boundaries
                        // instead of transforming anything.
                        quadrilateral?.also {
                            transformer?.apply {
                                val transformedQuadrilateral = Quadrilateral(*transformInitialToTarget(*it.asPointArray))
                                //update the crop boundaries with the transformed Quadrilateral points
                                binding.cropOverlay.updateCropBoundaries(transformedQuadrilateral)
                            }
                        } ?: run {
                            binding.cropOverlay.useDefaultCropBoundaries()
                        }
                    }}

                }


            }
        })

        viewModel.cropStatus.observe(viewLifecycleOwner, {
            it?.also {
                if (it is ReceiptCroppingViewModel.CropStatus.IDLE) {
                    binding.includes.progressOverlay.setVisibility(false)
                } else if (it is ReceiptCroppingViewModel.CropStatus.CROPPING) {
                    binding.includes.progressOverlay.setVisibility(true)
                } else if (it is ReceiptCroppingViewModel.CropStatus.DONE) {
                    // DONE hides the progress overlay before reporting. The report is dropped if
                    // no listener is attached.
                    binding.includes.progressOverlay.setVisibility(false)
                    listener?.onCropDone(it.quadrilateral)
                }
            }
        })
    }


    private fun handleDoneClick(view: View) {
        // Taps are ignored until a croppingCorners emission has built the transformer.
        transformer?.also { it ->
            viewModel.applyCrop(it.transformTargetToInitial(binding.cropOverlay.cropQuadrilateral))

            //the viewmodel is being managed on the activity level; do not clear it.
        }
    }

    private fun handleBackClick(view: View) {
        listener?.onBackFromCrop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement Listener, so done and back callbacks are
        // skipped.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Always returns true after the reset.
     */
    override fun onBackRequested(): Boolean {
        //told to go back, tell the ViewModel to reset
        viewModel.reset()

        //return true to hand off back request chain
        return true
    }

    companion object {
        /** The cancel button's click, for the shared click classes (ActionClickDispatcher kind 11). */
        @JvmStatic
        fun onCancelClicked(fragment: ReceiptCroppingFragment, view: View?) = fragment.handleBackClick(view ?: fragment.binding.cancelButton)

        /** The done button's click (ViewClickDispatcher). */
        @JvmStatic
        fun onDoneClicked(fragment: ReceiptCroppingFragment, view: View?) = fragment.handleDoneClick(view ?: fragment.binding.doneButton)
    }
}
