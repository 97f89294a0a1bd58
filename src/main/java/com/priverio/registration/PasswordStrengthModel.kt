/*
 * Holds the password strength response that Gson fills from the min_strength, max_strength and
 * strength keys.
 */
package com.priverio.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasswordStrengthModel(
    @SerializedName("min_strength") val minStrength: Float,
    @SerializedName("max_strength") val maxStrength: Float,
    @SerializedName("strength") val strength: Float
) : Serializable {

    /**
     * Prints the class's canonical name and the three floats, so min 0, max 4 and strength 2.5 end
     * in "min: 0.0 max: 4.0 strength: 2.5".
     */
    override fun toString(): String {
        return PasswordStrengthModel::class.java.canonicalName +
                " min: $minStrength" +
                " max: $maxStrength" +
                " strength: $strength"
    }
}
