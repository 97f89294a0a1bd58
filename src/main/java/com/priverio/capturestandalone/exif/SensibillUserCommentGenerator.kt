package com.priverio.capturestandalone.exif

/**
 * Produces a user comment generated from the passed in values.
 */
internal object SensibillUserCommentGenerator {
    private const val SEPARATOR = ";"
    private const val EQUATOR = ":"

    /**
     * Key for the source image count.
     */
    private const val KEY_SOURCE_IMAGE_COUNT = "sourceImageCount"

    /**
     * Generate the user comment replacing [sourceImageCount] in the defined format.
     *
     * @param sourceImageCount number of source images to use in the comment.
     *
     * @return user comment in specified format.
     */
    internal fun generate(
        sourceImageCount: Int
    ): String {
        // generate(3) gives "sourceImageCount:3;". The output always ends with the separator.
        return KEY_SOURCE_IMAGE_COUNT + EQUATOR + sourceImageCount + SEPARATOR
    }
}
