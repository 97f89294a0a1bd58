/*
 * Converts between the REST layer's SBLocale codes and java.util.Locale, reads the device's
 * primary locale from Resources, and checks whether a Locale appears in a client-supported
 * SBLocale list by "language-country" code.
 */
package com.priverio.core.helper

import android.content.res.Resources
import com.priverio.rest.model.SBLocale
import java.util.Locale

object SBLocaleUtil {

    fun getLocaleFromSBLocale(sbLocale: SBLocale?): Locale? {
        sbLocale ?: return null
        val localeCode = sbLocale.code
        // The code is split on hyphens and the first two parts become language and country, so
        // "en-US" gives Locale("en", "US").
        val language = localeCode.split("-")[0]
        val country = localeCode.split("-")[1]
        return Locale(language, country)
    }

    fun getUserLocale(resources: Resources): Locale {
        return resources.configuration.locales.get(0)
    }

    fun isLocaleClientSupported(inputLocale: Locale, clientSupportedLocales: List<SBLocale>?): Boolean {
        if (clientSupportedLocales.isNullOrEmpty()) return false
        val searchLocale = "${inputLocale.language}-${inputLocale.country}"
        return clientSupportedLocales.any { it.code == searchLocale }
    }
}
