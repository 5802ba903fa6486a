package futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.m0_2;

/** A future that has already failed with the given cause. */
public final class FailedFuture<V> extends AbstractFuture<V> implements m0_2<V> {
    public FailedFuture(Throwable cause, int kind) {
        setException(cause);
    }
}
