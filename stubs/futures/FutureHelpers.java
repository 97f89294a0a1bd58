package futures;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Stand-in for CameraX's Futures helpers (androidx.camera is not served): transform and addCallback. */
public final class FutureHelpers {
    private FutureHelpers() {
    }

    /** The future of function applied to input's result, run on executor. */
    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<I, O> function, Executor executor) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            input.addListener(() -> complete(input, completer, function::apply, true), executor);
            completer.addCancellationListener(() -> input.cancel(false), executor);
            return "transform";
        });
    }

    /** Tells callback, on executor, of future's result or failure. */
    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<V> callback, Executor executor) {
        future.addListener(() -> {
            try {
                callback.onSuccess(future.get());
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
            } catch (CancellationException | InterruptedException e) {
                callback.onFailure(e);
            }
        }, executor);
    }

    interface Step<I, O> {
        O apply(I input) throws Exception;
    }

    /** Completes completer from the done future through step (setting the step's answer only when set is true). */
    static <I, O> void complete(ListenableFuture<I> future, CallbackToFutureAdapter.Completer<O> completer,
            Step<I, O> step, boolean set) {
        try {
            O result = step.apply(future.get());
            if (set) {
                completer.set(result);
            }
        } catch (ExecutionException e) {
            completer.setException(e.getCause());
        } catch (CancellationException e) {
            completer.setCancelled();
        } catch (Exception e) {
            completer.setException(e);
        }
    }

    public interface FutureCallback<V> {
        void onSuccess(V result);

        void onFailure(Throwable t);
    }
}
