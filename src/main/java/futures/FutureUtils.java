package futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return new Done<>(value);
    }

    private static final class Done<V> extends AbstractFuture<V> {
        Done(V value) {
            set(value);
        }
    }
}
