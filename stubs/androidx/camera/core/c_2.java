package androidx.camera.core;

import androidx.camera.core.impl.h0_2;

/** Stand-in for CameraX's AndroidImageReaderProxy (androidx.camera is not served): a source of images whose listener is told of each. */
public final class c_2 implements h0_2 {
}
