package futures;

import androidx.camera.core.impl.utils.futures.FutureChain;

import com.google.common.util.concurrent.ListenableFuture;

/** Wraps a future so that listeners and transforms can be chained on it. */
public final class ChainedFuture {
    public static <V> FutureChain<V> wrap(ListenableFuture<V> future) {
        return FutureChain.from(future);
    }
}
