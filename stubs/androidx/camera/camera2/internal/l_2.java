package androidx.camera.camera2.internal;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for CameraX camera2's SynchronizedCaptureSessionBaseImpl (androidx.camera is not served): b: the
 * repository of sessions being created (c) and open (d), guarded by b.b; f: the state callback it reports to;
 * q: finishes the close (the real one lets go of its surfaces; the stand-in holds none and marks itself finished).
 */
public class l_2 implements k_2 {
    public final b_2 b;
    public final k_2.a_2 f;
    public boolean finished;

    public l_2(b_2 repository, k_2.a_2 callback) {
        this.b = repository;
        this.f = callback;
    }

    @Override
    public k_2.a_2 b() {
        return f;
    }

    public void q(k_2 session) {
        finished = true;
    }

    /** Stand-in for CaptureSessionRepository. */
    public static class b_2 {
        public final Object b = new Object();
        public final Set<k_2> c = new LinkedHashSet<>();
        public final Set<k_2> d = new LinkedHashSet<>();
    }
}
