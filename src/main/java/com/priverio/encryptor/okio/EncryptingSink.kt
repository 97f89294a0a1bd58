package com.priverio.encryptor.okio

import com.priverio.encryptor.EncryptedData
import com.priverio.encryptor.Encryptor
import okio.Buffer
import okio.Sink
import okio.Timeout
import okio.buffer
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * Writes the frames that DecryptingSource reads: the MAGIC prefix, a 4-byte big-endian length,
 * then that many bytes of EncryptedData. Plaintext is gathered up to FRAME_SIZE bytes per frame;
 * flush and close write what is gathered as a shorter frame.
 */
open class EncryptingSink(private val mEncryptor: Encryptor, sink: Sink) : Sink, CommonIo {

    private val mSink = sink.buffer()
    private val mPlainBuffer = Buffer()

    private fun writeFrame(byteCount: Long) {
        // An empty frame is never written.
        if (byteCount == 0L) {
            return
        }
        val encryptedData: EncryptedData = try {
            mEncryptor.encrypt(mPlainBuffer.readByteArray(byteCount))
        } catch (e: GeneralSecurityException) {
            throw IOException(e)
        }
        val encryptedDataBinary = encryptedData.bytes()
        mSink.write(MAGIC)
        mSink.writeInt(encryptedDataBinary.size)
        mSink.write(encryptedDataBinary)
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        mPlainBuffer.write(source, byteCount)
        while (mPlainBuffer.size >= FRAME_SIZE) {
            writeFrame(FRAME_SIZE)
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        writeFrame(mPlainBuffer.size)
        mSink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        writeFrame(mPlainBuffer.size)
        mSink.close()
    }

    override fun timeout(): Timeout {
        return mSink.timeout()
    }

    companion object {
        private const val FRAME_SIZE = 64L * 1024
    }
}
