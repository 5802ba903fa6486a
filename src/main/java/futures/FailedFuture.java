package futures;

import com.google.common.util.concurrent.AbstractFuture;

/** A future that has already failed with the given cause. */
public final class FailedFuture<V> extends AbstractFuture<V> {
    public FailedFuture(Throwable cause, int kind) {
        setException(cause);
    }
}
