package androidx.camera.core.impl;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** Stand-in for CameraX's LiveDataObservable (androidx.camera is not served): a value observed through live data a. */
public final class l0_2<T> {
    public final MutableLiveData<T> a = new MutableLiveData<>();

    /** Stand-in for its LiveDataObserverAdapter: hands each new value to an observer. */
    public abstract static class a_2<T> implements Observer<T> {
        /** a: the adapter still hands values on; b: the observer it hands them to. */
        public final java.util.concurrent.atomic.AtomicBoolean a = new java.util.concurrent.atomic.AtomicBoolean(true);
        public Object b;
    }

    /** Stand-in for its Result: a value (a) or an error (b). */
    public static final class b_2 {
        public final Object a;
        public final Throwable b;

        public b_2(Object value, Throwable error) {
            a = value;
            b = error;
        }
    }
}
