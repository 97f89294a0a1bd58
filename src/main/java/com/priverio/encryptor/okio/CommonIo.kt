package com.priverio.encryptor.okio

/**
 * The frame format shared by EncryptingSink, which writes it, and DecryptingSource, which reads
 * it: each frame starts with MAGIC.
 */
interface CommonIo

// ASCII "SBEF"
internal val MAGIC = byteArrayOf(0x53, 0x42, 0x45, 0x46)
