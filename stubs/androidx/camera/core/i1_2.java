package androidx.camera.core;

import androidx.camera.core.impl.h0_2;

/** Stand-in for CameraX's SafeCloseImageReaderProxy (androidx.camera is not served): an image reader its listeners are told of. */
public final class i1_2 implements h0_2 {
}
