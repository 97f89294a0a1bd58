/*
 * Tests the encryption layer. It covers an encrypted okio file system that round-trips writes and
 * appends, and a shared-preferences store encrypted with a key kept in a file. It also checks the
 * byte layout checks in EncryptedData, reuse of that key file across encryptor instances, and the
 * separation of key store keys by package name. Tampering is simulated by flipping the lowest bit
 * of one byte. Each read of tampered data must then throw or yield null rather than return altered
 * data.
 */
package com.priverio.encryptor

import android.content.Context
import android.util.Base64
import com.priverio.encryptor.android.AESKeyStore
import com.priverio.encryptor.android.DefaultSimpleEncryptor
import com.priverio.encryptor.android.LegacySymmetricKey
import com.priverio.encryptor.android.SharedPreferencesStore
import com.priverio.filesystem.FileSystemProvider
import okio.buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.keystore.AndroidKeyStoreProvider
import java.io.File
import java.io.IOException
import java.security.SignatureException

@RunWith(RobolectricTestRunner::class)
class EncryptedStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun installKeyStore() = AndroidKeyStoreProvider.install()

    /**
     * Each call builds a new Encryptor over a new LegacySymmetricKey in dir. Calling it twice with
     * the same dir is how the key-file test shows the key outlives one instance.
     */
    private fun legacyEncryptor(dir: File = context.filesDir) =
        Encryptor.makeEncryptor(LegacySymmetricKey(DefaultSimpleEncryptor.encryptor(context), dir))

    /**
     * XORs one byte with 1 in place and returns the same array, so callers pass a copy when the
     * original must stay intact.
     */
    private fun flipByte(bytes: ByteArray, index: Int) = bytes.also { it[index] = (it[index].toInt() xor 1).toByte() }

    @Test
    fun writtenDataReadsBackAndTamperedDataIsRefused() {
        val fileSystem = FileSystemProvider.getEncryptedFileSystem(context)
        val file = File(context.filesDir, "receipt.bin")
        // 13 characters times 10,000 lines gives 130,000 bytes, far more than one 8,192-byte okio
        // segment, so the data crosses many buffer boundaries.
        val text = "receipt line\n".repeat(10_000)
        fileSystem.sink(file).buffer().use { it.writeUtf8(text) }
        fileSystem.appendingSink(file).buffer().use { it.writeUtf8("appended") }
        assertEquals(text + "appended", fileSystem.source(file).buffer().use { it.readUtf8() })
        // The raw file must not contain the plaintext, which shows the sink encrypts rather than
        // writing through.
        assertFalse(file.readText().contains("receipt line"))

        val preferences = context.getSharedPreferences("secure", Context.MODE_PRIVATE)
        val store = SharedPreferencesStore(preferences, legacyEncryptor())
        store.set("AccessToken", "token-1")
        assertEquals("token-1", store.get("AccessToken"))
        // An empty string must round-trip as empty, not as null.
        store.set("Memo", "")
        assertEquals("", store.get("Memo"))

        // After byte 100 of the file has one bit flipped, the whole read must throw IOException.
        file.writeBytes(flipByte(file.readBytes(), 100))
        assertThrows(IOException::class.java) { fileSystem.source(file).buffer().use { it.readUtf8() } }

        // The store keeps each value as Base64 without line wraps. Decoding it, flipping byte 40
        // and encoding it again corrupts the stored value, and get then returns null instead of
        // throwing.
        val stored = Base64.decode(preferences.getString("AccessToken", null), Base64.NO_WRAP)
        preferences.edit().putString("AccessToken", Base64.encodeToString(flipByte(stored, 40), Base64.NO_WRAP)).commit()
        assertNull(store.get("AccessToken"))
    }

    @Test
    fun encryptedDataLayoutIsCheckedWhenRead() {
        val bytes = legacyEncryptor().encrypt("abc".toByteArray()).bytes()
        // Separate arrays with equal content parse to equal objects, so equality compares the
        // parsed contents, not the array instance.
        assertEquals(EncryptedData.fromBytes(bytes), EncryptedData.fromBytes(bytes.copyOf()))

        // Three malformed inputs each raise IllegalArgumentException: a 15-byte prefix, a changed
        // first byte, and one extra trailing zero byte.
        assertThrows(IllegalArgumentException::class.java) { EncryptedData.fromBytes(bytes.copyOf(15)) }
        assertThrows(IllegalArgumentException::class.java) { EncryptedData.fromBytes(flipByte(bytes.copyOf(), 0)) }
        assertThrows(IllegalArgumentException::class.java) { EncryptedData.fromBytes(bytes + 0) }
    }

    @Test
    fun keyFileIsReusedAndAnUnreadableOneIsReplaced() {
        val dir = File(context.filesDir, "keys").apply { mkdirs() }
        val sealed = legacyEncryptor(dir).encrypt("draft".toByteArray())
        assertArrayEquals("draft".toByteArray(), legacyEncryptor(dir).decrypt(sealed))

        // A fresh key object over the same dir exposes the key file. Overwriting that file with
        // three bytes makes the next encryptor fail on the earlier data with SignatureException.
        val keyFile = LegacySymmetricKey(DefaultSimpleEncryptor.encryptor(context), dir).file
        keyFile.writeBytes(byteArrayOf(1, 2, 3))
        assertThrows(SignatureException::class.java) { legacyEncryptor(dir).decrypt(sealed) }
    }

    @Test
    fun keyStoreKeysBelongToTheirPackage() {
        // Data sealed under the key for "com.example.a" fails with SignatureException when opened
        // with the key for "com.example.b".
        val encryptor = Encryptor.makeEncryptor(AESKeyStore("com.example.a"))
        val sealed = encryptor.encrypt("abc".toByteArray())
        assertArrayEquals("abc".toByteArray(), encryptor.decrypt(sealed))
        assertThrows(SignatureException::class.java) {
            Encryptor.makeEncryptor(AESKeyStore("com.example.b")).decrypt(sealed)
        }
    }
}
