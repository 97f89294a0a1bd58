package com.priverio.sensibillauth

import android.util.Base64
import logging.AppLogger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Implementation of the serialization mechanism
 */
internal class SerializablePreferenceImpl : SerializablePreference {
    /**
     * Deserialize a string into a Serializable object if possible
     *
     * @param serialized the string to deserialize
     * @return the deserialized object or null
     */
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(serialized: String): Serializable? {
        return try {
            val serializableObject: Serializable?

            val bytes = Base64.decode(serialized, Base64.DEFAULT)

            val bais = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bais)
            // A decoded object that is not Serializable becomes null rather than a cast error.
            serializableObject = ois.readObject() as? Serializable
            ois.close()

            serializableObject
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }

    /**
     * Serialize a serializable object
     *
     * @param obj the object to convert to a string
     * @return the resulting serialized string
     */
    @Suppress("TooGenericExceptionCaught")
    override fun serialize(obj: Serializable): String? {
        return try {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(obj)
            // Closing flushes the object stream's internal buffer, so the bytes must not be read
            // before this.
            oos.close()

            // Base64.DEFAULT inserts line breaks, which decoding with the same flag accepts.
            Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        } catch (e: IOException) {
            AppLogger.d(e)
            null
        }
    }
}
