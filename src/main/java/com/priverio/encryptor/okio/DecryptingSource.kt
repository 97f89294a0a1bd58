/*
 * Reads a stream of encrypted frames and hands out the decrypted bytes. Each frame is MAGIC, a
 * 4-byte big-endian length, then that many bytes, which EncryptedData.fromBytes parses and the
 * Encryptor decrypts. read copies plaintext out of mDecryptedBuffer and calls readNext to refill
 * it one frame at a time. close and timeout pass straight through to the buffered upstream.
 */
package com.priverio.encryptor.okio

import com.priverio.encryptor.EncryptedData
import com.priverio.encryptor.Encryptor
import com.priverio.encryptor.SecureArrays
import okio.Buffer
import okio.Source
import okio.Timeout
import okio.buffer
import java.io.IOException
import java.security.GeneralSecurityException

open class DecryptingSource(private val mEncryptor: Encryptor, source: Source) : Source, CommonIo {

    private val mSource = source.buffer()
    private val mMagicBuffer = ByteArray(MAGIC.size)
    private val mDecryptedBuffer = Buffer()

    private fun readNext(): Boolean {
        // The header is MAGIC plus the 4-byte length. Returning false here ends the stream without
        // consuming any bytes.
        if (!mSource.request((MAGIC.size + 4).toLong())) {
            return false
        }

        mSource.read(mMagicBuffer, 0, MAGIC.size)
        // A wrong header fails with IOException instead of ending the stream.
        if (!SecureArrays.arrayEquals(mMagicBuffer, MAGIC)) {
            throw IOException("invalid magic")
        }

        val encryptedDataByteCount: Int = mSource.readInt()
        if (!mSource.request(encryptedDataByteCount.toLong())) {
            return false
        }
        val encryptedDataBinary: ByteArray = mSource.readByteArray(encryptedDataByteCount.toLong())
        val encryptedData: EncryptedData = EncryptedData.fromBytes(encryptedDataBinary)

        try {
            val decryptedData: ByteArray = mEncryptor.decrypt(encryptedData)
            mDecryptedBuffer.write(decryptedData, 0, decryptedData.size)
            return true
        } catch (e: GeneralSecurityException) {
            throw IOException(e)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        mSource.close()
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        var count: Long = 0

        var next = true
        while (count < byteCount && next) {

            // Takes the smaller of the buffered plaintext and the bytes still wanted. For example,
            // 16 buffered, 10 asked and 4 already copied gives 6.
            var batchSize = if (mDecryptedBuffer.size > byteCount - count) byteCount - count else mDecryptedBuffer.size

            if (batchSize > 0) {
                count += batchSize
                sink.write(mDecryptedBuffer, batchSize)
            }

            // Each pass decrypts one more frame, so plaintext beyond byteCount can stay buffered
            // for the next read.
            next = readNext()
        }

        if (count == 0L && !readNext()) {
            return -1 // end of stream
        }

        return count
    }

    override fun timeout(): Timeout {
        return mSource.timeout()
    }
}
