package com.priverio.sensibillauth

import java.io.Serializable

/**
 * Turns Serializable objects into strings that a preference can hold, and back.
 */
internal interface SerializablePreference {
    fun deserialize(serialized: String): Serializable?

    fun serialize(obj: Serializable): String?
}
