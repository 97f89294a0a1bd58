package com.banking.bankinglibrary.activities

/**
 * Every colour is an optional String that defaults to null, so an absent entry stays null. Values
 * are stored as given, not parsed into colours.
 */
data class GlobalColors(
    @field:lc.b_2("primary") private val primary: String? = null,
    @field:lc.b_2("secondary") private val secondary: String? = null,

    @field:lc.b_2("baseNormal") private val baseNormal: String? = null,
    @field:lc.b_2("baseLight") private val baseLight: String? = null,
    @field:lc.b_2("baseDark") private val baseDark: String? = null,
    @field:lc.b_2("baseShade") private val baseShade: String? = null,
    @field:lc.b_2("background") private val background: String? = null,

    @field:lc.b_2("systemNegative") private val systemNegative: String? = null
)
