package futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.m0_2;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static <V> m0_2<V> immediateFuture(V value) {
        return new Done<>(value);
    }

    private static final class Done<V> extends AbstractFuture<V> implements m0_2<V> {
        Done(V value) {
            set(value);
        }
    }
}
