package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's FutureChain (androidx.camera is not served): a future whose result is chained on. */
public final class ChainedFuture<V> {
    private final ListenableFuture<V> future;

    private ChainedFuture(ListenableFuture<V> future) {
        this.future = future;
    }

    public static <V> ChainedFuture<V> from(ListenableFuture<V> future) {
        return new ChainedFuture<>(future);
    }

    /** The future of what function makes of this one's result, run on executor. */
    public <T> ListenableFuture<T> transformAsync(AsyncFunction<V, T> function, Executor executor) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            future.addListener(() -> FutureHelpers.complete(future, completer, value -> {
                ListenableFuture<T> next = function.apply(value);
                next.addListener(() -> FutureHelpers.complete(next, completer, result -> result, true), executor);
                return null;
            }, false), executor);
            return "transformAsync";
        });
    }

    public interface AsyncFunction<I, O> {
        ListenableFuture<O> apply(I input) throws Exception;
    }
}
