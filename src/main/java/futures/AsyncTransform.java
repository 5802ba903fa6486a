package futures;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import com.google.common.util.concurrent.ListenableFuture;

/** CameraX's asynchronous transform step: an input turned into a future result. */
public interface AsyncTransform extends AsyncFunction<Object, Object> {
    @Override
    ListenableFuture apply(Object input);
}
