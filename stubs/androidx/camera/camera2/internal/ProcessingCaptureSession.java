package androidx.camera.camera2.internal;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's camera2 ProcessingCaptureSession (androidx.camera is not served): a capture session run by a
 * session processor; e: the output surfaces it holds.
 */
public final class ProcessingCaptureSession {
    public final List<DeferrableSurface> e = new ArrayList<>();
    /** The surfaces held by every processing session; a closed surface is let go of. */
    public static final List<DeferrableSurface> q_3 = new ArrayList<>();
}
