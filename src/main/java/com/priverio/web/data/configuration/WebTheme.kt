/*
 * Parcelable holder carrying a Brand as web theme configuration.
 */
package com.priverio.web.data.configuration

import android.os.Parcelable
import com.priverio.web.data.models.Brand
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebTheme(
    val brand: Brand
) : Parcelable
