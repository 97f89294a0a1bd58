/*
 * Turns single-pointer touch gestures into edits of a CropQuadrilateral, moving either one of its
 * four corners or one of its four edges. On ACTION_DOWN the nearest of eight handles (corners and
 * edge midpoints) is chosen and kept together with the pointer id. Each later move by that pointer
 * hands the last and current locations to the handle's drag lambda, which applies the difference
 * between them. Corner drags are clamped to a range from CropCornersValidator and keep interior
 * angles at or below 165 degrees, moving neighbouring corners when needed; edge drags shift two
 * corners along one axis within the inset bounds and the minimum separations. ACTION_UP or
 * ACTION_CANCEL clears the gesture state.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import com.priverio.capturestandalone.flows.crop.boundariesview.CropCornersValidator.CornerRange
import com.priverio.capturestandalone.flows.crop.boundariesview.CropCornersValidator.CropCorner
import com.priverio.internal.utils.extensions.minus
import com.priverio.internal.utils.extensions.minusAssign
import com.priverio.internal.utils.extensions.plus
import com.priverio.internal.utils.extensions.unaryMinus
import com.priverio.internal.utils.math.Vector
import com.priverio.internal.utils.math.angleTo
import com.priverio.internal.utils.math.cot
import com.priverio.internal.utils.math.csc
import com.priverio.internal.utils.math.degreesToRad
import com.priverio.internal.utils.math.determinant
import com.priverio.internal.utils.math.distanceTo
import com.priverio.internal.utils.math.radToDegrees
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

/** Handles the touch events provided to the view in which the crop is performed */
internal class CropTouchHandler(
    private val cropQuadrilateral: CropQuadrilateral
) {

    /**
     * Far edge for drags: RIGHT, BOTTOM and the corner ranges use outerBounds minus inset as the
     * limit. It starts at (-1, -1) and, being a val, can only be changed in place.
     */
    internal val outerBounds = Point(-1, -1)
    internal var inset = PointF(0f, 0f)
        set(value) {
            // PointF.set copies the coordinates into the existing object, so the drag lambdas
            // always receive the same instance and later changes to the caller's argument do not
            // leak in.
            field.set(value)
        }
    /**
     * Previous and newest positions of the tracked pointer; a drag applies their difference, and
     * (-1, -1) marks that no gesture is active.
     */
    private var lastLocation = PointF(-1f, -1f)
    private var currentLocation = PointF(-1f, -1f)
    /**
     * Handle chosen at ACTION_DOWN; while it is null, moves return null and change nothing.
     */
    private var currentTouchPoint: TouchPoint? = null
    private var touchEventPointerId: Int? = null

    /**
     * Measures the distance from the touch to all eight handles and returns the nearest. There is
     * no distance cut-off, so any touch in the view grabs some handle. On a tie minByOrNull keeps
     * the first match in enum order, so a corner wins over a midpoint at the same spot.
     */
    private fun determineClosestTouchPoint(locationPoint: PointF) = TouchPoint
        .values()
        .map { Pair(it, locationPoint distanceTo it.correspondingPoint(cropQuadrilateral)) }
        .minByOrNull {
            it.second
        }?.first

    /**
     * Handles the incoming MotionEvent
     *
     * @return Nullable boolean, TRUE if the event is DragEvent , False for all other events, Null for no action
     */
    internal fun handleTouchEvent(event: MotionEvent): Boolean? = when (event.action) {
        // Actions other than the four handled here, including ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP, fall to the else branch and return null.
        MotionEvent.ACTION_DOWN -> {
            currentLocation.set(event.x, event.y)
            // Both locations start at the touch point, so the first move's delta is measured from
            // where the finger went down.
            lastLocation.set(currentLocation)
            touchEventPointerId = event.getPointerId(event.actionIndex)
            val closestPoint = determineClosestTouchPoint(currentLocation)
            currentTouchPoint = closestPoint
            // Only corner handles carry cornerMagnification, so a touch nearest an edge midpoint
            // shows no magnifier.
            closestPoint?.cornerMagnification?.invoke(cropQuadrilateral, true)
            false
        }
        MotionEvent.ACTION_MOVE -> {
            // Local copies let the null checks smart-cast the mutable properties.
            val _currentTouchPoint = currentTouchPoint
            val _touchEventPointerId = touchEventPointerId
            if (_currentTouchPoint != null && _touchEventPointerId != null) {
                val eventPointerId = event.getPointerId(event.actionIndex)
                // check if multitouch event, which means that we should ignore it
                if (eventPointerId != _touchEventPointerId) {
                    // Adopting the new pointer and resetting both locations to its position makes
                    // the next move measure from here, so the handle does not jump by the distance
                    // between the two fingers.
                    touchEventPointerId = eventPointerId
                    currentLocation.set(event.x, event.y)
                    lastLocation.set(currentLocation)
                    false
                } else {
                    // Shifting current into last before reading the event makes the delta exactly
                    // the motion since the previous move; for example, last x 100 and event x 120
                    // give a delta of 20.
                    lastLocation.set(currentLocation)
                    currentLocation.set(event.x, event.y)
                    _currentTouchPoint.performDragOperation(cropQuadrilateral, outerBounds, inset, lastLocation, currentLocation)
                    true
                }
            } else {
                // A move with no handle or pointer from ACTION_DOWN is reported as no action.
                null
            }
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            // The magnifier is switched off before the handle is cleared, because afterwards the
            // corner it belongs to is no longer known.
            currentTouchPoint?.cornerMagnification?.invoke(cropQuadrilateral, false)
            currentTouchPoint = null
            touchEventPointerId = null
            // Both locations return to the (-1, -1) sentinel until the next ACTION_DOWN.
            lastLocation.reset()
            currentLocation.reset()

            false
        }
        else -> null
    }

    private fun PointF.reset() {
        this.set(-1f, -1f)
    }

    /**
     * Each handle bundles three lambdas: the drag operation, taking crop, outerBounds, inset,
     * lastLocation and currentLocation in that order; the point used for hit testing; and an
     * optional magnifier toggle, which only the corners supply.
     */
    @Suppress("Unused", "MemberVisibilityCanBePrivate")
    enum class TouchPoint(
        val performDragOperation: (CropQuadrilateral, Point, PointF, PointF, PointF) -> Unit,
        val correspondingPoint: (CropQuadrilateral) -> PointF,
        val cornerMagnification: ((CropQuadrilateral, Boolean) -> Unit)? = null
    ) {
        /**
         * neighbourA precedes and neighbourB follows the dragged corner in the screen order
         * top-left, top-right, bottom-right, bottom-left, and the fourth corner is the opposite
         * one. Each Pair binds a corner's current point to a setter that writes it back through
         * updatePoints.
         */
        TOP_LEFT(
            {
                crop, outerBounds, inset, lastLocation, currentLocation ->
                performCornerDragOperation(
                    Pair(crop.topLeft) { crop.updatePoints(topLeft = it) },
                    Pair(crop.bottomLeft) { crop.updatePoints(bottomLeft = it) },
                    Pair(crop.topRight) { crop.updatePoints(topRight = it) },
                    crop.bottomRight,
                    lastLocation,
                    currentLocation,
                    CropCorner.TOP_LEFT.determineRange(crop, outerBounds, inset)
                )
            },
            { cropQuad -> cropQuad.topLeft },
            { cropQuad, show -> cropQuad.showCornerMagnification(cropQuad.topLeft, show) }
        ),
        /**
         * Same layout as TOP_LEFT: topLeft precedes, bottomRight follows, and bottomLeft is
         * opposite.
         */
        TOP_RIGHT(
            {
                crop, outerBounds, inset, lastLocation, currentLocation ->
                performCornerDragOperation(
                    Pair(crop.topRight) { crop.updatePoints(topRight = it) },
                    Pair(crop.topLeft) { crop.updatePoints(topLeft = it) },
                    Pair(crop.bottomRight) { crop.updatePoints(bottomRight = it) },
                    crop.bottomLeft,
                    lastLocation,
                    currentLocation,
                    CropCorner.TOP_RIGHT.determineRange(crop, outerBounds, inset)
                )
            },
            { cropQuad -> cropQuad.topRight },
            { cropQuad, show -> cropQuad.showCornerMagnification(cropQuad.topRight, show) }
        ),
        /**
         * Same layout: topRight precedes, bottomLeft follows, and topLeft is opposite.
         */
        BOTTOM_RIGHT(
            {
                crop, outerBounds, inset, lastLocation, currentLocation ->
                performCornerDragOperation(
                    Pair(crop.bottomRight) { crop.updatePoints(bottomRight = it) },
                    Pair(crop.topRight) { crop.updatePoints(topRight = it) },
                    Pair(crop.bottomLeft) { crop.updatePoints(bottomLeft = it) },
                    crop.topLeft,
                    lastLocation,
                    currentLocation,
                    CropCorner.BOTTOM_RIGHT.determineRange(crop, outerBounds, inset)
                )
            },
            { cropQuad -> cropQuad.bottomRight },
            { cropQuad, show -> cropQuad.showCornerMagnification(cropQuad.bottomRight, show) }
        ),
        /**
         * Same layout: bottomRight precedes, topLeft follows, and topRight is opposite.
         */
        BOTTOM_LEFT(
            {
                crop, outerBounds, inset, lastLocation, currentLocation ->
                performCornerDragOperation(
                    Pair(crop.bottomLeft) { crop.updatePoints(bottomLeft = it) },
                    Pair(crop.bottomRight) { crop.updatePoints(bottomRight = it) },
                    Pair(crop.topLeft) { crop.updatePoints(topLeft = it) },
                    crop.topRight,
                    lastLocation,
                    currentLocation,
                    CropCorner.BOTTOM_LEFT.determineRange(crop, outerBounds, inset)
                )
            },
            { cropQuad -> cropQuad.bottomLeft },
            { cropQuad, show -> cropQuad.showCornerMagnification(cropQuad.bottomLeft, show) }
        ),
        TOP(
            {
                crop, _, inset, lastLocation, currentLocation ->
                // Downward movement is limited by the minimum separation from the bottom corners
                val topLeftMax = min(crop.bottomLeft.y - CropCornersValidator.minimumSeparationAdjacentPx, crop.bottomRight.y - CropCornersValidator.minimumSeparationOppositePx)
                // Lowest y the top-right corner may take, keeping the adjacent gap to bottomRight
                // and the opposite gap to bottomLeft.
                val topRightMax = min(crop.bottomRight.y - CropCornersValidator.minimumSeparationAdjacentPx, crop.bottomLeft.y - CropCornersValidator.minimumSeparationOppositePx)
                // Largest downward shift that both top corners allow, floored at 0, so a top edge
                // already too close to the bottom cannot move further down.
                val topMax = min(topLeftMax - crop.topLeft.y, topRightMax - crop.topRight.y).coerceAtLeast(0f)
                // Largest upward shift, as a negative value, that keeps the higher top corner at y
                // >= inset.y. For example, with inset.y 10, topLeft.y 50 and topRight.y 40 it is
                // -30, so a drag of -50 is cut to -30 and topRight ends up at 10.
                val topMin = (0f + inset.y - min(crop.topLeft.y, crop.topRight.y)).coerceAtMost(0f)
                // coerceIn needs min <= max, which holds because topMin is at most 0 and topMax is
                // at least 0.
                val deltaToApply = (currentLocation.y - lastLocation.y).coerceIn(topMin, topMax)
                crop.updatePoints(topLeftY = crop.topLeft.y + deltaToApply, topRightY = crop.topRight.y + deltaToApply)
            },
            { cropQuad -> cropQuad.topMidpoint }
        ),
        RIGHT(
            {
                crop, outerBounds, inset, lastLocation, currentLocation ->
                val rightMax = ((outerBounds.x - inset.x) - max(crop.topRight.x, crop.bottomRight.x)).coerceAtLeast(0f)
                val topRightMin = max(crop.topLeft.x + CropCornersValidator.minimumSeparationAdjacentPx, crop.bottomLeft.x + CropCornersValidator.minimumSeparationOppositePx)
                val bottomRightMin = max(crop.bottomLeft.x + CropCornersValidator.minimumSeparationAdjacentPx, crop.topLeft.x + CropCornersValidator.minimumSeparationOppositePx)
                // Largest leftward shift, as a negative value, that keeps both right corners at
                // their minimum separations from the left corners; it is capped at 0.
                val rightMin = max(topRightMin - crop.topRight.x, bottomRightMin - crop.bottomRight.x).coerceAtMost(0f)
                val deltaToApply = (currentLocation.x - lastLocation.x).coerceIn(rightMin, rightMax)

                crop.updatePoints(topRightX = crop.topRight.x + deltaToApply, bottomRightX = crop.bottomRight.x + deltaToApply)
            },
            { cropQuad -> cropQuad.rightMidpoint }
        ),
        BOTTOM(
            {
                crop, outerBounds, inset, lastLocation, currentLocation ->
                val bottomMax = ((outerBounds.y - inset.y) - max(crop.bottomLeft.y, crop.bottomRight.y)).coerceAtLeast(0f)
                val bottomLeftMin = max(crop.topLeft.y + CropCornersValidator.minimumSeparationAdjacentPx, crop.topRight.y + CropCornersValidator.minimumSeparationOppositePx)
                val bottomRightMin = max(crop.topRight.y + CropCornersValidator.minimumSeparationAdjacentPx, crop.topLeft.y + CropCornersValidator.minimumSeparationOppositePx)
                // Largest upward shift, as a negative value, that keeps both bottom corners at
                // their minimum separations from the top corners.
                val bottomMin = max(bottomLeftMin - crop.bottomLeft.y, bottomRightMin - crop.bottomRight.y).coerceAtMost(0f)
                val deltaToApply = (currentLocation.y - lastLocation.y).coerceIn(bottomMin, bottomMax)
                crop.updatePoints(bottomRightY = crop.bottomRight.y + deltaToApply, bottomLeftY = crop.bottomLeft.y + deltaToApply)
            },
            { cropQuad -> cropQuad.bottomMidpoint }
        ),
        LEFT(
            {
                crop, _, inset, lastLocation, currentLocation ->
                val topLeftMax = min(crop.topRight.x - CropCornersValidator.minimumSeparationAdjacentPx, crop.bottomRight.x - CropCornersValidator.minimumSeparationOppositePx)
                val bottomLeftMax = min(crop.bottomRight.x - CropCornersValidator.minimumSeparationAdjacentPx, crop.topRight.x - CropCornersValidator.minimumSeparationOppositePx)
                // Largest rightward shift that keeps both left corners clear of the right corners
                // by the adjacent and opposite separations.
                val leftMax = min(topLeftMax - crop.topLeft.x, bottomLeftMax - crop.bottomLeft.x).coerceAtLeast(0f)
                // Leftward limit that keeps the leftmost left corner at x >= inset.x. For example,
                // with inset.x 15, topLeft.x 40 and bottomLeft.x 25 it is -10.
                val leftMin = (0f + inset.x - min(crop.topLeft.x, crop.bottomLeft.x)).coerceAtMost(0f)

                val deltaToApply = (currentLocation.x - lastLocation.x).coerceIn(leftMin, leftMax)
                crop.updatePoints(topLeftX = crop.topLeft.x + deltaToApply, bottomLeftX = crop.bottomLeft.x + deltaToApply)
            },
            { cropQuad -> cropQuad.leftMidpoint }
        );

        companion object {
            /**
             * Scratch vectors shared by every caller of calculateInteriorAngle, which is
             * synchronized on the companion so that concurrent calls cannot overwrite each other's
             * values.
             */
            val cia_dv_ta = PointF()
            val cia_dv_tb = PointF()
            val cia_dv_ab = PointF()
            val cia_dv_at = PointF()
            val cia_dv_ao = PointF()
            /**
             * Largest interior angle, in degrees, that any corner may have after a corner drag.
             */
            private const val MAXIMUM_INTERIOR_ANGLE = 165f

            /**
             * Returns the interior angle at targetPoint between its two neighbours, in degrees.
             * The unsigned angle between the two rays is turned into its reflex counterpart when
             * the quadrilateral is dented inward at that corner.
             */
            @Synchronized
            private fun calculateInteriorAngle(targetPoint: PointF, neighbourA: PointF, neighbourB: PointF, oppositeCorner: PointF): Float {
                // vector from target point to neighbour A
                cia_dv_ta.set(neighbourA)
                cia_dv_ta -= targetPoint
                cia_dv_ta.set(neighbourA)
                cia_dv_ta -= targetPoint
                // vector from target point to neighbour B
                cia_dv_tb.set(neighbourB)
                cia_dv_tb -= targetPoint
                // vector from neighbour A to neighbour B
                cia_dv_ab.set(neighbourB)
                cia_dv_ab -= neighbourA
                // vector from neighbour A to target point
                cia_dv_at.set(targetPoint)
                cia_dv_at -= neighbourA
                // vector from neighbour A to opposite corner
                cia_dv_ao.set(oppositeCorner)
                cia_dv_ao -= neighbourA

                var angle = radToDegrees(angleTo(cia_dv_ta, cia_dv_tb))

                // Each determinant tells which side of the line from neighbour A to neighbour B a
                // point lies on; target and opposite are compared by their signs.
                val signOfTargetSide = determinant(cia_dv_ab, cia_dv_at)
                val signOfOppositeSide = determinant(cia_dv_ab, cia_dv_ao)

                // If the sign of the side comprised of the segment between the corners adjacent to
                // the target corner and the vector from the first adjacent corner to the target
                // corner is the same as the sign of the same comprised of the vector from the first
                // adjacent corner to the opposite corner, then the target corner is located on the
                // same side as the opposite corner and vice versa.  A test point located on the
                // opposite side means that the test point is outside of the quadrilateral
                val targetCornerWouldLieOnOppositeSide = sign(signOfTargetSide) == sign(signOfOppositeSide)

                // angles larger than 180 degrees should be subtracted from 360
                if (targetCornerWouldLieOnOppositeSide) {
                    // For example, an angle of 150 measured on a dented corner becomes 210, which
                    // is then above the 165 limit.
                    angle = 360f - angle
                }
                return angle
            }

            /**
             * Takes F, the foot of the perpendicular from the target onto line A-B, with dA = |AF|
             * and dB = |FB|. Returns the point at height h above F from which A and B are seen at
             * 165 degrees, where h is the positive root of h^2 - (dA+dB)*cot(theta)*h - dA*dB = 0.
             * For example, with dA = dB = 100, h = 100 * cot(82.5) ≈ 13.2, and 2 * atan(100/13.2)
             * ≈ 165 degrees.
             */
            private fun constrainCornerToMaxInteriorAngle(targetPoint: PointF, neighbourA: PointF, neighbourB: PointF, angleCausedByTargetPoint: Float): PointF {
                // Using the formula for the closest point in a line to provide the projection of
                // the vector from the mutual neighbour corner to the target corner point onto the
                // segment between the neighbour corner opposite the target point.  This finds the
                // closest point on the neighbour side
                val vectorB = Vector.fromPoints(neighbourA, neighbourB)
                val vectorT = Vector.fromPoints(neighbourA, targetPoint)
                val projectionOfTarget = vectorB proj vectorT
                val closestPointInLineToTarget = projectionOfTarget.end
                val normalFromTarget = Vector.fromPoints(closestPointInLineToTarget, targetPoint)
                val vectorFromNeighbourB = Vector.fromPoints(neighbourB, closestPointInLineToTarget)

                val maxInteriorRad = degreesToRad(MAXIMUM_INTERIOR_ANGLE)

                val distanceFromNeighbourA = projectionOfTarget.length

                val distanceFromNeighbourB = vectorFromNeighbourB.length
                val cscMaxInteriorRad = csc(maxInteriorRad)
                // The radicand times csc squared equals (dA+dB)^2*cot^2 + 4*dA*dB, the
                // discriminant of the quadratic for h.
                val radicandMaxInterior = 4f * distanceFromNeighbourA * distanceFromNeighbourB * (sin(maxInteriorRad).toDouble().pow(2).toFloat()) +
                    (cos(maxInteriorRad).toDouble().pow(2).toFloat()) * (-distanceFromNeighbourA - distanceFromNeighbourB).toDouble().pow(2).toFloat()
                // These steps finish the quadratic formula (sqrt term plus (dA+dB)*cot, halved).
                // cot(165) is negative, so h comes out small against dA and dB.
                var lengthMaxInt = cscMaxInteriorRad * sqrt(radicandMaxInterior.toDouble()).toFloat()
                lengthMaxInt += cot(maxInteriorRad) * distanceFromNeighbourA
                lengthMaxInt += cot(maxInteriorRad) * distanceFromNeighbourB
                lengthMaxInt *= 0.5f

                // Unit direction from F toward the target, which fixes the side of line A-B on
                // which the result is placed.
                var normalNeighA = normalFromTarget.direction
                if (angleCausedByTargetPoint > 180f) {
                    /*
                     * In the case of a concave quadrilateral, the correct normal is the reverse
                     * because the target point would lie on the opposite side compared to a
                     * convex quadrilateral
                     */
                    normalNeighA = -normalNeighA
                }
                // Moves h along the chosen normal from F; the end of that vector is the
                // constrained corner position.
                val adjustedMidPoint = Vector(closestPointInLineToTarget, normalNeighA, lengthMaxInt)
                return adjustedMidPoint.end
            }

            /**
             * Moves one corner by the pointer delta, clamped into validRange. If the angle at the
             * moved corner stays within 165 degrees, the move is kept, and each neighbour whose
             * own angle then exceeds the limit is pulled to its 165-degree point. Otherwise the
             * corner is placed at its own 165-degree point relative to the two neighbours.
             */
            private fun performCornerDragOperation(
                adjustingCorner: Pair<PointF, (PointF) -> Unit>,
                neighbourA: Pair<PointF, (PointF) -> Unit>,
                neighbourB: Pair<PointF, (PointF) -> Unit>,
                oppositeCorner: PointF,
                lastLocation: PointF,
                currentLocation: PointF,
                validRange: CornerRange
            ) {
                val (adjustingPoint, adjustingPointSetter) = adjustingCorner
                val (neighbourAPoint, neighbourASetter) = neighbourA
                val (neighbourBPoint, neighbourBSetter) = neighbourB
                val touchEventTranslation = currentLocation - lastLocation

                // The location that results from the position adjustment from last to current position
                val destinationCorner = adjustingPoint + touchEventTranslation
                // Restrict the destination corner to valid positions
                destinationCorner.x = destinationCorner.x.coerceIn(validRange.xRange)
                destinationCorner.y = destinationCorner.y.coerceIn(validRange.yRange)

                // Angle the dragged corner would form at its clamped destination.
                val candidateInteriorAngle = calculateInteriorAngle(destinationCorner, neighbourAPoint, neighbourBPoint, oppositeCorner)
                if (candidateInteriorAngle <= MAXIMUM_INTERIOR_ANGLE) {
                    // The move is committed before the neighbours are checked, so their angles are
                    // measured against the new position.
                    adjustingPointSetter(destinationCorner)
                    // Neighbour A's own neighbours are the moved corner and the opposite corner,
                    // and neighbour B sits across from it.
                    val neighbourACandidateInteriorAngle = calculateInteriorAngle(neighbourAPoint, destinationCorner, oppositeCorner, neighbourBPoint)

                    if (neighbourACandidateInteriorAngle > MAXIMUM_INTERIOR_ANGLE) {
                        // The interior angle at neighbour A is outside of the allowed range, so
                        // adjust the point based on the allowable interior angle
                        val newPointLocation = constrainCornerToMaxInteriorAngle(
                            neighbourAPoint,
                            destinationCorner,
                            oppositeCorner,
                            neighbourACandidateInteriorAngle
                        )
                        neighbourASetter(newPointLocation)
                    }

                    // Neighbour B's own neighbours are the opposite corner and the moved corner,
                    // and neighbour A sits across from it.
                    val neighbourBCandidateInteriorAngle = calculateInteriorAngle(neighbourBPoint, oppositeCorner, destinationCorner, neighbourAPoint)
                    if (neighbourBCandidateInteriorAngle > MAXIMUM_INTERIOR_ANGLE) {
                        // The interior angle at neighbour B is outside of the allowed range, so
                        // adjust the point based on the allowable interior angle
                        val newPointLocation = constrainCornerToMaxInteriorAngle(
                            neighbourBPoint,
                            oppositeCorner,
                            destinationCorner,
                            neighbourBCandidateInteriorAngle
                        )
                        neighbourBSetter(newPointLocation)
                    }
                } else {
                    // The translation of the target point outside of the allowed range and we need
                    // to constrain the point based on the allowable interior angle.
                    val newPointLocation = constrainCornerToMaxInteriorAngle(
                        destinationCorner,
                        neighbourAPoint,
                        neighbourBPoint,
                        candidateInteriorAngle
                    )
                    // In this branch the neighbours are not touched; only the dragged corner is
                    // written, at the point where its angle equals the limit.
                    adjustingPointSetter(newPointLocation)
                }
            }
        }
    }
}
