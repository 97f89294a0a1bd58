package androidx.camera.camera2.internal;

import android.util.Log;

import app.dispatch.CameraSessionController;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for CameraX's Camera2CameraImpl (androidx.camera:camera-camera2 is not served, and the camera is a
 * device): the use cases attached to the camera, which are active, and the capture session's repeating set.
 */
public final class Camera2CameraImpl {
    /** Which of the attached use cases are active (CameraX's UseCaseAttachState). */
    public final UseCaseAttachState a = new UseCaseAttachState();
    /** The camera control (CameraX's Camera2CameraControlImpl). */
    public final CameraSessionController q = new CameraSessionController();
    /** The use cases the capture session repeats, as last updated. */
    public Set<String> repeating = new LinkedHashSet<>();

    /** Logs the message for this camera. */
    public void p(String message) {
        Log.d("Camera2CameraImpl", message);
    }

    /** Updates the capture session's repeating set to the active use cases. */
    public void F() {
        repeating = new LinkedHashSet<>(a.active);
    }

    /** Attaches the use cases not yet attached and updates the capture session (CameraX's tryAttachUseCases). */
    public void D(List<?> useCases) {
        for (Object useCase : useCases) {
            a.attached.add(String.valueOf(useCase));
        }
        F();
    }

    /** Stand-in for CameraX's UseCaseAttachState. */
    public static final class UseCaseAttachState {
        public final Set<String> attached = new LinkedHashSet<>();
        public final Set<String> active = new LinkedHashSet<>();

        /** Marks the use case inactive. */
        public void c(String useCaseId) {
            active.remove(useCaseId);
        }
    }
}
