package com.priverio.core.persistence;

import java.io.File;

/**
 * Where the SDK keeps its files: the storage directory for what must last, the temporary one for
 * what may be thrown away.
 */
public interface StorageDirectories {

    File getStorageDirectory();

    File getTemporaryDirectory();
}
