package androidx.camera.core;

/** Stand-in for CameraX's Logger (androidx.camera is not served): which log levels are written, debug and up. */
public final class g1_2 {
    private g1_2() {
    }

    /** Whether messages of level (android.util.Log's levels) are written for tag. */
    public static boolean a(int level, String tag) {
        return level >= android.util.Log.DEBUG;
    }
}
