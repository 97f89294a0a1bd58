/*
 * Holds four mutable corner points, where (-1,-1) corners mean the shape is unset. Every
 * updatePoints overload ends in the float version, which rewrites the existing PointF objects in
 * place and then calls onPointsUpdated to refresh both flags. copy returns detached points, while
 * asPointArray and createFrom hand out the live ones.
 */
package com.priverio.capturestandalone.models

import android.graphics.PointF

/**
 * A base "quadrilateral" used throughout the package to handle various points on the receipt.
 */
internal open class Quadrilateral(
    internal val topLeft: PointF = PointF(-1f, -1f),
    internal val topRight: PointF = PointF(-1f, -1f),
    internal val bottomRight: PointF = PointF(-1f, -1f),
    internal val bottomLeft: PointF = PointF(-1f, -1f),
) {
    /**
     * Only topLeft.x is tested: any non-negative value counts as set.
     */
    internal var isInitialized: Boolean = topLeft.x >= 0f
        private set
    internal var allPointsTheSame: Boolean =
        topLeft == topRight && topRight == bottomRight && bottomRight == bottomLeft
        private set

    /**
     * Needs at least four corners, in order topLeft, topRight, bottomRight, bottomLeft; extra
     * corners are ignored, and fewer throw.
     */
    constructor(vararg corners: PointF) : this(corners[0], corners[1], corners[2], corners[3])

    /**
     * Runs after every updatePoints call.
     */
    open fun onPointsUpdated() {
        isInitialized = topLeft.x >= 0f
        allPointsTheSame = topLeft == topRight && topRight == bottomRight && bottomRight == bottomLeft
    }

    internal fun updatePoints(other: Quadrilateral) = updatePoints(other.topLeft, other.topRight, other.bottomRight, other.bottomLeft)

    internal fun updatePoints(
        topLeft: PointF = this.topLeft,
        topRight: PointF = this.topRight,
        bottomRight: PointF = this.bottomRight,
        bottomLeft: PointF = this.bottomLeft,
    ) = updatePoints(
        topLeft.x, topLeft.y,
        topRight.x, topRight.y,
        bottomRight.x, bottomRight.y,
        bottomLeft.x, bottomLeft.y,
    )

    /**
     * Coordinates are copied into this shape's own PointF objects, so holders of those corners see
     * the change and no points are shared with the source.
     */
    internal fun updatePoints(
        topLeftX: Float = this.topLeft.x, topLeftY: Float = this.topLeft.y,
        topRightX: Float = this.topRight.x, topRightY: Float = this.topRight.y,
        bottomRightX: Float = this.bottomRight.x, bottomRightY: Float = this.bottomRight.y,
        bottomLeftX: Float = this.bottomLeft.x, bottomLeftY: Float = this.bottomLeft.y
    ) {
        topLeft.apply { x = topLeftX; y = topLeftY }
        topRight.apply { x = topRightX; y = topRightY }
        bottomRight.apply { x = bottomRightX; y = bottomRightY }
        bottomLeft.apply { x = bottomLeftX; y = bottomLeftY }
        onPointsUpdated()
    }

    /**
     * Clamps every corner into the given bounds
     */
    internal fun constrain(minX: Float = 0f, maxX: Float, minY: Float = 0f, maxY: Float) {
        // Mutates the live corners; with maxX 100 and maxY 80, (-5, 120) becomes (0, 80).
        asPointArray.forEach { point ->
            point.apply {
                x = x.coerceIn(minX, maxX)
                y = y.coerceIn(minY, maxY)
            }
        }
    }

    /**
     * A new array on each access, holding the live corners.
     */
    internal val asPointArray: Array<PointF>
        get() = arrayOf(topLeft, topRight, bottomRight, bottomLeft)

    /**
     * Result is a plain Quadrilateral unless a subclass overrides this.
     */
    internal open fun copy(
        topLeft: PointF = this.topLeft,
        topRight: PointF = this.topRight,
        bottomRight: PointF = this.bottomRight,
        bottomLeft: PointF = this.bottomLeft,
    ): Quadrilateral = Quadrilateral(
        PointF(topLeft.x, topLeft.y),
        PointF(topRight.x, topRight.y),
        PointF(bottomRight.x, bottomRight.y),
        PointF(bottomLeft.x, bottomLeft.y),
    )

    /**
     * Corners are compared by coordinate; any non-Quadrilateral gives false.
     */
    override fun equals(other: Any?) = (other as? Quadrilateral)?.let {
        topLeft == it.topLeft &&
            topRight == it.topRight &&
            bottomRight == it.bottomRight &&
            bottomLeft == it.bottomLeft
    } ?: false

    companion object {
        /**
         * Passes other's own PointF objects to creator, so unless creator copies them the result
         * shares corners with other.
         */
        internal fun <T : Quadrilateral> createFrom(
            creator: Function4<in PointF,
                in PointF,
                in PointF,
                in PointF,
                out T,
                >,
            other: Quadrilateral,
        ): T = with(other) { creator(topLeft, topRight, bottomRight, bottomLeft) }
    }
}
