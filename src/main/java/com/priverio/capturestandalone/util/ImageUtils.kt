package com.priverio.capturestandalone.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.exifinterface.media.ExifInterface
import logging.AppLogger
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

// how many splits along each axis when bitmap mesh image crop is required
private const val DEFAULT_CROP_WIDTH_BLOCKS = 100
/**
 * A 100 by 100 grid gives 101 × 101 vertices of two floats each, 20402 floats per mesh draw.
 */
private const val DEFAULT_CROP_HEIGHT_BLOCKS = 100

/**
 * Returns the [Matrix] required to convert from bitmap space to disply, for
 * example for convenience for mapping results to the UI.
 *
 * For repeatability, the image is scaled to the view and assumed to be
 * centered with no padding.
 *
 * The transformation would need to be updated if the destinationView width or
 * height changes or is handled with a scaling parameter.
 *  @param destinationView the view into which the bitmap is displayed
 *  @param viewRotationDegrees clockwise rotation applied on top of the bitmap
 *  @param preserveAspectRatio if the bitmap should be scaled to fit the view
 *                             while preserving aspect ratio (Fit Center)
 */
fun Bitmap.createMatrixForDisplayAndOrientation(viewRotationDegrees: Int,
                                                preserveAspectRatio: Boolean,
                                                destinationView: View): Matrix {
    // Steps run in this order: centre the bitmap on the origin, rotate by the negated angle, scale
    // about the origin, then move to the view centre.
    val matrix = Matrix()
    val viewWidth = destinationView.width
    val viewHeight = destinationView.height
    // True for multiples of 180, where bitmap width maps onto view width. Otherwise the view axes
    // are swapped when computing scale.
    val rotated = viewRotationDegrees % 180 == 0
    val scaleX = (if (rotated) viewWidth else viewHeight).toFloat() / width
    val scaleY = (if (rotated) viewHeight else viewWidth).toFloat() / height
    val centreX = width / 2F
    val centreY = height / 2F
    // Fit centre uses the smaller factor on both axes so the whole bitmap fits. For example,
    // factors 0.5 and 0.8 give 0.5 for both.
    val scaleXY = if (preserveAspectRatio) min(scaleX, scaleY) else scaleX
    val scaleYX = if (preserveAspectRatio) min(scaleX, scaleY) else scaleY

    matrix.postTranslate(-centreX, -centreY)
    matrix.postRotate(-viewRotationDegrees.toFloat())
    matrix.postScale(scaleXY, scaleYX, 0F, 0F)
    matrix.postTranslate(viewWidth / 2F, viewHeight / 2F)
    return matrix
}

/**
 * Used to create a rotated Bitmap given a source Bitmap and a rotationDegrees value
 */
private fun createRotatedImage(sourceImage: Bitmap, rotationDegrees: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(rotationDegrees.toFloat())
    return Bitmap.createBitmap(
        sourceImage,
        0,
        0,
        sourceImage.width,
        sourceImage.height,
        matrix,
        true
    )
}

/**
 *  Crops a region from the current bitmap using perspective transformation.
 *  A plain matrix draw is used where possible, otherwise this is done with
 *  the Canvas "drawBitmapMesh" method
 *
 * @param imagePoints to crop
 * @return the cropped copy
 */
fun Bitmap.cropWithPerspective(
    imagePoints: Array<PointF>,
    postRotationDegrees: Int = 0,
    recycleOriginal: Boolean = true
): Bitmap {
    val xValues = imagePoints.map { it.x }
    val yValues = imagePoints.map { it.y }
    // Bounding box of the points, widened to whole pixels and clamped to the bitmap. Fewer than
    // four points fail when src is built below.
    val minimumXValue = floor(xValues.minOrNull() ?: 0F).toInt().coerceAtLeast(0)
    val minimumYValue = floor(yValues.minOrNull() ?: 0F).toInt().coerceAtLeast(0)
    val maximumXValue = ceil(xValues.maxOrNull() ?: this.width.toFloat()).toInt().coerceAtMost(this.width)
    val maximumYValue = ceil(yValues.maxOrNull() ?: this.height.toFloat()).toInt().coerceAtMost(this.height)

    // bitmap size for simple crop
    val cropWidth = maximumXValue - minimumXValue
    // For example, x values 10.4 to 200.6 give a minimum of 10, a maximum of 201 and a crop width
    // of 191.
    val cropHeight = maximumYValue - minimumYValue

    // The warp works only on the bounding box, so every point is shifted by the box minimum below.
    val bitmap = Bitmap.createBitmap(this, minimumXValue, minimumYValue, cropWidth, cropHeight)
    // When recycleOriginal is true, the receiver must not be used after this call.
    if (recycleOriginal && bitmap !== this) this.recycle()

    // Point order is top left, top right, bottom right, bottom left. It must match dst and the
    // quadrant constraints below.
    val src = floatArrayOf(
        imagePoints[0].x - minimumXValue, imagePoints[0].y - minimumYValue, // top left
        imagePoints[1].x - minimumXValue, imagePoints[1].y - minimumYValue, // top right
        imagePoints[2].x - minimumXValue, imagePoints[2].y - minimumYValue, // bottom right
        imagePoints[3].x - minimumXValue, imagePoints[3].y - minimumYValue  // bottom left
    )
    val dst = floatArrayOf(
        0F, 0F,
        cropWidth.toFloat(), 0F,
        cropWidth.toFloat(), cropHeight.toFloat(),
        0F, cropHeight.toFloat()
    )

    // transformation for perspective crop
    val matrix = Matrix()
    // Four point pairs give a full perspective mapping of the quad onto the crop rectangle.
    matrix.setPolyToPoly(src, 0, dst, 0, src.size/2)

    // post-crop image rotation - rotates around centre
    if (postRotationDegrees != 0) {
        // For 90 or 270 the centre coordinates are swapped to match the swapped output size. For
        // example, a 300x200 crop at 90 moves back to (100, 150), the centre of 200x300.
        val rotated = postRotationDegrees % 180 == 0
        val centreX = bitmap.width / 2F
        val centreY = bitmap.height / 2F
        matrix.postTranslate(-centreX, -centreY)
        matrix.postRotate(postRotationDegrees.toFloat())
        matrix.postTranslate(if (rotated) centreX else centreY, if (rotated) centreY else centreX)
    }

    // test if simple or complex crop is required
    val halfWidth = cropWidth / 2F
    // Each dst corner is mapped through the full matrix and must land in its own quadrant of the
    // crop for the plain draw to be used. Otherwise the mesh draw is used.
    val halfHeight = cropHeight / 2F
    val constraints = listOf<(FloatArray) -> Boolean>(
        { point -> point[0] <= halfWidth && point[1] <= halfHeight }, // top left
        { point -> point[0] >= halfWidth && point[1] <= halfHeight }, // top right
        { point -> point[0] >= halfWidth && point[1] >= halfHeight }, // bottom right
        { point -> point[0] <= halfWidth && point[1] >= halfHeight }  // bottom left
    )
    val couldConvertToClassicSkew = dst.toList().chunked(2)
        .map { floatArrayOf(it[0], it[1])
        }.onEach {
            matrix.mapPoints(it)
        }.zip(constraints).all { (point, constraint) ->
            constraint(point)
        }

    // setup output bitmap for warping, swapping width and height if print is at 90 deg offset
    val rotation = postRotationDegrees % 180
    // Kotlin's remainder keeps the sign, so -90 gives -90, which is non-zero and still swaps width
    // and height.
    val outputBitmap = Bitmap.createBitmap(if (rotation == 0) bitmap.width else bitmap.height, if (rotation == 0) bitmap.height else bitmap.width, bitmap.config!!)
    val outputCanvas = Canvas(outputBitmap)

    // do the draw using classic method if possible, otherwise fall back to complex bitmap mesh warp
    if (couldConvertToClassicSkew) {
        outputCanvas.drawBitmap(bitmap, matrix, null)
    } else {
        // The concatenated matrix transforms every mesh vertex. The grid spans the whole crop
        // bitmap.
        outputCanvas.concat(matrix)
        outputCanvas.drawBitmapMesh(
            bitmap,
            DEFAULT_CROP_WIDTH_BLOCKS,
            DEFAULT_CROP_HEIGHT_BLOCKS,
            generateCropVertices(cropWidth, cropHeight),
            0,
            null,
            0,
            null
        )
    }

    // Only outputBitmap survives; the intermediate crop is always recycled here.
    bitmap.recycle()
    return outputBitmap
}

/**
 * Utility method to create a grid for bitmap mesh rendering api, used for cropping
 *
 * The vertices returned are defined for rendering from the top
 * left at 0, to rightwards and then downwards for the entire bitmap
 *
 * i.e. a 100 by 100 image split into 5 blocks each way would range from:
 *
 * 0.0, 0.0
 * 20.0, 0.0
 * 40.0, 0.0
 * 60.0, 0.0
 * 80.0, 0.0
 * 100.0, 0.0
 * 0.0, 20.0
 * 20.0, 20.0
 * 40.0, 20.0
 * ...
 * 100, 100
 *
 * @param numBlocksWidth number of blocks across the grid, the grid has one more column of vertices
 * @param numBlocksHeight number of blocks down the grid, the grid has one more row of vertices
 * @return grid in the order described above
 */
private fun generateCropVertices(
    imageWidth: Int,
    imageHeight: Int,
    numBlocksWidth: Int = DEFAULT_CROP_WIDTH_BLOCKS,
    numBlocksHeight: Int = DEFAULT_CROP_HEIGHT_BLOCKS
): FloatArray {
    // For example, 100 pixels in 5 blocks gives a step of 20. With 6 columns, i = 14 and i = 15
    // are vertex 7, at column 1 and row 1, so (20, 20).
    val smallWidth = imageWidth.toFloat() / numBlocksWidth
    val smallHeight = imageHeight.toFloat() / numBlocksHeight
    val numColumns = numBlocksWidth + 1
    val numRows = numBlocksHeight + 1
    // Even indices hold x and odd indices hold y. Vertex i / 2 sits at column (i / 2) % numColumns
    // and row (i / 2) / numColumns.
    return FloatArray(2 * numColumns * numRows) { i ->
        val horizontal = i % 2 == 0
        val scaling = if (horizontal) smallWidth else smallHeight
        scaling * if (horizontal) (i / 2) % numColumns else (i / 2) / numColumns
    }
}

/**
 * Utility method for retrieval of the Bitmap from the given Uri.
 *
 * To get the best Bitmap size quality, consider [BitmapFactory.Options.inSampleSize]
 * for the BitmapFactory.Options.
 *
 * @return the Bitmap with Orientation.TOP_LEFT
 */
fun getBitmapFromUri(context: Context, uri: Uri, options: BitmapFactory.Options? = null): Bitmap? {
    // The orientation is read through its own stream, before the image is decoded.
    val rotationDegrees = getGalleryImageOrientation(context, uri)
    return try {
        // A null decode gives null. An IOException is logged and also gives null.
        decodeBitmapFromUri(context, uri, options)?.let { createRotatedImage(it, rotationDegrees) }
    } catch (exception: IOException) {
        AppLogger.d(exception)
        null
    }
}

// maps EXIF orientation values 6, 3 and 8 to their clockwise rotation
private fun exifToDegrees(exifOrientation: Int): Int = when (exifOrientation) {
    // Any other value, including 1, gives 0.
    6 -> 90
    3 -> 180
    8 -> 270
    else -> 0
}

/** For the given local Uri for an image, return the orientation */
private fun getGalleryImageOrientation(
    context: Context,
    imageUri: Uri
): Int {
    // A missing file means no rotation. A null stream falls through to the media store lookup.
    val inputStream: InputStream? = try {
        context.contentResolver.openInputStream(imageUri)
    } catch (t: FileNotFoundException) {
        AppLogger.d(t)
        return 0
    }

    // first try to get the orientation via EXIF, 0 when undefined
    val orientationFromExif = inputStream?.use {
        try {
            ExifInterface(inputStream).getAttributeInt("Orientation", 0)
        } catch (exception: IOException) {
            // do nothing, will be handled below
            0
        }
    } ?: 0

    // finally see if can we get the orientation from the media store if the EXIF failed
    return if (orientationFromExif == 0) {
        // Only 0 (absent or unreadable EXIF) queries the media store. EXIF 1 maps straight to 0
        // degrees.
        getRotationFromMediaStore(context, imageUri)
    } else {
        exifToDegrees(orientationFromExif)
    }
}

/**
 *  Try to get orientation from the media store
 */
private fun getRotationFromMediaStore(context: Context, imageUri: Uri): Int {
    val columnsToQuery = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION)
    // A null cursor gives 0. The ORIENTATION column already holds degrees, so its value is
    // returned as read.
    val imageCursor = context.contentResolver.query(imageUri, columnsToQuery, null, null, null) ?: return 0

    if (!imageCursor.moveToFirst()) {
        imageCursor.close()
        return 0
    }

    val orientationColumnIndex = imageCursor.getColumnIndex(columnsToQuery[1])
    // If the column is absent, the result is 0.
    if (orientationColumnIndex > -1) {
        val orientation = imageCursor.getInt(orientationColumnIndex)
        imageCursor.close()
        return orientation
    }

    return 0
}

private fun decodeBitmapFromUri(context: Context, uri: Uri, options: BitmapFactory.Options?): Bitmap? {
    val inputStream: InputStream? = try {
        context.contentResolver.openInputStream(uri)
    } catch (t: FileNotFoundException) {
        AppLogger.d(t)
        return null
    }
    // A null stream or an undecodable image yields null.
    return inputStream?.use { BitmapFactory.decodeStream(it, null, options) }
}

/**
 * Returns a new Bitmap of the given config with this Bitmap drawn over a black background.
 * The original Bitmap remains unchanged.
 */
fun Bitmap.maskToGreyscale(config: Bitmap.Config): Bitmap {
    // Transparent source pixels leave the background black. An ALPHA_8 source is drawn in the
    // paint colour, so it appears white where opaque.
    val output = Bitmap.createBitmap(width, height, config)
    val canvas = Canvas(output)
    canvas.drawColor(Color.BLACK)
    val paint = Paint()
    paint.color = Color.WHITE
    paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_OVER)
    canvas.drawBitmap(this, 0F, 0F, paint)
    return output
}

/**
 * Convenience method to write the contents of this Bitmap to a jpeg file.
 * It is left to the caller to ensure the jpeg path to be written to is valid
 * @param filename the full path of the file
 */
@Suppress("BlockingMethodInNonBlockingContext")
fun Bitmap.saveAsJpg(filename: File): Boolean {
    // A recycled bitmap cannot be compressed, so it is reported and false is returned.
    if (isRecycled) {
        AppLogger.e("Failed to save image: $filename because it was already recycled")
        return false
    }
    return try {
        // use closes the stream even when compress throws. Quality is fixed at 100.
        filename.outputStream().use {
            this.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        true
    } catch (e: IOException) {
        AppLogger.e(e, "Failed to save image: $filename")
        false
    }
}

/**
 * Convert an image to an alpha mask with 8 bits per pixel
 */
fun Bitmap.toMask(): Bitmap {
    // Saturation 0 turns RGB into grey. The alpha row then copies that grey into alpha, so white
    // becomes opaque and black transparent. Source alpha is ignored.
    val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
    val canvas = Canvas(mask)
    val saturation = ColorMatrix()
    saturation.setSaturation(0F)
    val alpha = ColorMatrix(
        floatArrayOf(
            1F, 0F, 0F, 0F, 0F,
            0F, 1F, 0F, 0F, 0F,
            0F, 0F, 1F, 0F, 0F,
            1F, 0F, 0F, 0F, 0F
        )
    )
    saturation.postConcat(alpha)
    val filter = ColorMatrixColorFilter(saturation)
    val paint = Paint()
    paint.colorFilter = filter
    canvas.drawBitmap(this, 0F, 0F, paint)
    return mask
}
