package com.priverio.internal.utils.extensions

import java.io.InputStream
import java.io.OutputStream

/**
 * Writes (copies) everything read from a given [InputStream] into an [OutputStream]
 */
fun OutputStream.writeFrom(input: InputStream) {
    val buf = ByteArray(1024)
    var bytesRead = input.read(buf)
    while (bytesRead != -1) {
        // A read may fill only part of the buffer, so only bytesRead bytes are written; -1 means
        // end of stream.
        this.write(buf, 0, bytesRead)
        bytesRead = input.read(buf)
    }
}
