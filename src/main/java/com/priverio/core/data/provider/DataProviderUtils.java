package com.priverio.core.data.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.SimpleDataProviderCallback;
import com.priverio.rest.SBError;
import com.priverio.rest.network.HttpResponse;
import com.priverio.rest.network.RequestCall;

import java.lang.ref.WeakReference;

/**
 * Helpers of the data providers.
 */
public final class DataProviderUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private DataProviderUtils() {
    }

    /**
     * @return a handler that posts to the main thread
     */
    public static Handler getUiHandler() {
        return UI_HANDLER;
    }

    /** What a UI-safe callback holds on to: a context or a fragment. */
    public enum MODE { CONTEXT, FRAGMENT }

    /** True while the context (not a finishing activity) or the fragment (added) can still take a result. */
    public static boolean isSafe(MODE mode, WeakReference<Context> context, WeakReference<Fragment> fragment) {
        if (mode == MODE.FRAGMENT) {
            Fragment f = fragment == null ? null : fragment.get();
            return f != null && f.isAdded();
        }
        Context c = context == null ? null : context.get();
        return c != null && !(c instanceof Activity && ((Activity) c).isFinishing());
    }

    /** Enqueues the call and hands its answer to the callback (if any) on the UI thread. */
    public static <T> void queueAndUiNotify(RequestCall<T> call, final DataProviderCallback<T> callback) {
        call.enqueue(new UiCallback<T>() {
            @Override
            public void onResponse(HttpResponse<T> response) {
                if (callback != null) {
                    callback.onRetrieved(response.getResponseObject());
                }
            }

            @Override
            public void onFailure(SBError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    /** Enqueues the call and tells the callback (if any) on the UI thread whether it succeeded. */
    public static <T> void queueAndUiNotify(RequestCall<T> call, final SimpleDataProviderCallback callback) {
        call.enqueue(new UiCallback<T>() {
            @Override
            public void onResponse(HttpResponse<T> response) {
                if (callback != null) {
                    callback.onRetrieved();
                }
            }

            @Override
            public void onFailure(SBError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }
}
