package androidx.camera.core.impl;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** Stand-in for CameraX's LiveDataObservable (androidx.camera is not served): a value observed through live data a. */
public final class l0_2<T> {
    public final MutableLiveData<T> a = new MutableLiveData<>();

    /** Stand-in for its LiveDataObserverAdapter: hands each new value to an observer. */
    public abstract static class a_2<T> implements Observer<T> {
    }
}
