package androidx.lifecycle;

/**
 * Stands in for the access room's RoomTrackingLiveData has to its own LiveData.postValue (protected), which the
 * merged refresh lambda (app.dispatch.DispatchRunnable3 kind 6) uses: posts the value from LiveData's package.
 */
public final class LiveDataPoster {
    private LiveDataPoster() {
    }

    public static <T> void post(LiveData<T> liveData, T value) {
        liveData.postValue(value);
    }
}
