/*
 * Maps each BrandColor to a theme attribute and resolves it on a given theme into a hex string.
 * hexColor follows references to the final value, accepts only colour-int types and drops the
 * alpha.
 */
package com.priverio.utilities

import android.content.res.Resources
import android.util.TypedValue

/**
 * Reads the brand's colours from a theme.
 */
object BrandUtils {

    enum class BrandColor(internal val attr: Int) {
        PRIMARY(com.google.android.material.R.attr.colorPrimary),
        PRIMARY_VARIANT(com.google.android.material.R.attr.colorPrimaryVariant),
        ON_PRIMARY(com.google.android.material.R.attr.colorOnPrimary),
        SECONDARY(com.google.android.material.R.attr.colorSecondary),
        ON_SECONDARY(com.google.android.material.R.attr.colorOnSecondary),
        BACKGROUND(android.R.attr.colorBackground),
        ON_BACKGROUND(com.google.android.material.R.attr.colorOnBackground),
        SURFACE(com.google.android.material.R.attr.colorSurface),
        SURFACE_VARIANT(com.google.android.material.R.attr.colorSurfaceVariant),
        ON_SURFACE(com.google.android.material.R.attr.colorOnSurface),
        /**
         * ON_SURFACE_FOCUS reads colorOnSurfaceVariant, not an attribute of its own name.
         */
        ON_SURFACE_FOCUS(com.google.android.material.R.attr.colorOnSurfaceVariant),
        ERROR(com.google.android.material.R.attr.colorError),
        ON_ERROR(com.google.android.material.R.attr.colorOnError)
    }

    /**
     * The colour as "#RRGGBB", or null when the theme does not set it to a colour.
     */
    fun hexColor(theme: Resources.Theme, color: BrandColor): String? {
        val value = TypedValue()
        // An unset attribute, or one that resolves to something other than a colour int (such as a
        // colour state list resource), yields null.
        if (!theme.resolveAttribute(color.attr, value, true) ||
            value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) return null
        // Masking drops the alpha byte, so 0x80FF5722 becomes "#FF5722". %06X pads with zeros, so
        // 0xFF0000FF prints "#0000FF".
        return String.format("#%06X", value.data and 0xFFFFFF)
    }
}
