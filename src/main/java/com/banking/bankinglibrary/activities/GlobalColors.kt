/*
 * Colour strings read by Gson, with each JSON key equal to the property name. Every property is
 * nullable and defaults to null, so any key missing from the JSON leaves its field null instead of
 * causing an error. All properties are private.
 */
package com.banking.bankinglibrary.activities

data class GlobalColors(
    @field:com.google.gson.annotations.SerializedName("primary") private val primary: String? = null,
    @field:com.google.gson.annotations.SerializedName("secondary") private val secondary: String? = null,

    @field:com.google.gson.annotations.SerializedName("baseNormal") private val baseNormal: String? = null,
    @field:com.google.gson.annotations.SerializedName("baseLight") private val baseLight: String? = null,
    @field:com.google.gson.annotations.SerializedName("baseDark") private val baseDark: String? = null,
    @field:com.google.gson.annotations.SerializedName("baseShade") private val baseShade: String? = null,
    @field:com.google.gson.annotations.SerializedName("background") private val background: String? = null,

    @field:com.google.gson.annotations.SerializedName("systemNegative") private val systemNegative: String? = null
)
