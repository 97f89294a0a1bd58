/*
 * Assembles the startup message for the web side: brand styling, access token, optional navigation
 * intent and logging flags, all packed into one setSblInit payload. The constructor arguments are
 * transient, so Gson serializes only the built message and the inherited scope. The brand comes
 * from webTheme when it supplies one; otherwise thirteen colors are read from the theme as hex
 * strings.
 */
package com.priverio.web.data.events

import android.content.res.Resources

import com.priverio.utilities.BrandUtils.BrandColor.*
import com.priverio.utilities.BrandUtils.hexColor
import com.priverio.web.data.configuration.WebTheme
import com.priverio.web.data.messages.SblMessage
import com.priverio.web.data.models.Authentication
import com.priverio.web.data.models.Brand
import com.priverio.web.data.models.Colors
import com.priverio.web.data.models.Fonts
import com.priverio.web.data.models.Logging
import com.priverio.web.data.models.Navigation
import com.priverio.web.data.payloads.SblInitPayload

import com.google.gson.annotations.SerializedName

/**
 * setSblInit: sends the SblInitPayload with the brand, the authentication token, the navigation intent
 * and the logging settings. The brand comes from the web theme, or else from the colors of the given theme.
 * */
data class SblInitEvent(
    @Transient private val accessToken: String,
    @Transient private val theme: Resources.Theme,
    @Transient private val loggingEnabled: Boolean = true,
    @Transient private val navigationIntent: Navigation? = null,
    @Transient private val webTheme: WebTheme? = null
) : SblEvent() {

    @SerializedName("message")
    private val message: SblMessage<SblInitPayload>

    init {
        // A null webTheme and a webTheme whose brand is null both fall back to a brand built from
        // theme colors with a null font, so theme is required even when webTheme is given.
        val brand = webTheme?.brand ?: Brand(
            Fonts(null),
            Colors(
                hexColor(theme, PRIMARY),
                hexColor(theme, PRIMARY_VARIANT),
                hexColor(theme, ON_PRIMARY),
                hexColor(theme, SECONDARY),
                hexColor(theme, ON_SECONDARY),
                hexColor(theme, BACKGROUND),
                hexColor(theme, ON_BACKGROUND),
                hexColor(theme, SURFACE),
                hexColor(theme, SURFACE_VARIANT),
                hexColor(theme, ON_SURFACE),
                hexColor(theme, ON_SURFACE_FOCUS),
                hexColor(theme, ERROR),
                hexColor(theme, ON_ERROR)
            )
        )
        val authentication = Authentication(accessToken)
        // One flag drives both logging fields, so here they can never differ.
        val logging = Logging(loggingEnabled, loggingEnabled)

        this.message = SblMessage(TYPE, SblInitPayload(brand, authentication, navigationIntent, logging))
    }

    companion object {
        private const val TYPE = "setSblInit"
    }
}
