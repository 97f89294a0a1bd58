package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import completion.SurfaceCompleter;

/** Stand-in for CameraX's Futures helpers (androidx.camera is not served). */
public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * Completes completer as the input's future completes, on executor; where cancelling is handed on, cancelling the
     * completer's future cancels the input's.
     */
    public static void propagate(boolean propagateCancellation, SurfaceCompleter input,
            CallbackToFutureAdapter.Completer<Object> completer, Executor executor) {
        input.future.addListener(() -> {
            try {
                completer.set(input.future.get());
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (InterruptedException e) {
                completer.setException(e);
            }
        }, executor);
        if (propagateCancellation) {
            completer.addCancellationListener(() -> input.future.cancel(true), executor);
        }
    }
}
