package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraInternal (androidx.camera is not served): the states a camera goes through. */
public interface CameraInternal {
    enum State {
        PENDING_OPEN, OPENING, OPEN, CONFIGURED, CLOSING, CLOSED, RELEASING, RELEASED
    }
}
