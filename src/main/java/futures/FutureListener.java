package futures;

import com.google.common.util.concurrent.FutureCallback;

/** A future's result callback: onSuccess with the value, onFailure with the error. */
public interface FutureListener extends FutureCallback<Object> {
}
