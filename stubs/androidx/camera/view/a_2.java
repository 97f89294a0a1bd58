package androidx.camera.view;

import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for CameraX view's PreviewStreamStateObserver (androidx.camera is not served): a: the camera's info;
 * e: the running start of the preview stream; f: a start is running; c: the stream state told to the view.
 */
public final class a_2 {
    public final Object a;
    public Object e;
    public boolean f;
    public final MutableLiveData<PreviewView.StreamState> c = new MutableLiveData<>();
    private PreviewView.StreamState state;

    public a_2(Object cameraInfo) {
        a = cameraInfo;
    }

    /** Tells the view the stream state when it changes. */
    public void a(PreviewView.StreamState streamState) {
        synchronized (this) {
            if (streamState == state) {
                return;
            }
            state = streamState;
        }
        c.postValue(streamState);
    }
}
