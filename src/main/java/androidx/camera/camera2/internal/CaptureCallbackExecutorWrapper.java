/*
 * Moves camera capture callbacks onto another thread. Each override only queues a lambda on the
 * executor, and that lambda calls the same listener method with the same arguments. Nothing is
 * filtered or changed. Callback order therefore follows the executor: a serial executor keeps
 * arrival order, while a pooled one may reorder them.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/** Hands each capture callback of a session on to a listener, run on the listener's executor. */
public final class CaptureCallbackExecutorWrapper extends CameraCaptureSession.CaptureCallback {
    /**
     * Any exception the listener throws surfaces on the executor's thread, never on the session's
     * callback thread.
     */
    private final Executor executor;
    private final CameraCaptureSession.CaptureCallback listener;
    // Completes the future of a request monitor that waits on this callback.
    public CallbackToFutureAdapter.Completer<Void> completer;

    public CaptureCallbackExecutorWrapper(Executor executor, CameraCaptureSession.CaptureCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        // The lambda captures references, so the listener sees the very objects the session
        // delivered.
        executor.execute(() -> listener.onCaptureStarted(session, request, timestamp, frameNumber));
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        executor.execute(() -> listener.onCaptureProgressed(session, request, partialResult));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // The completed result reaches the listener only when the executor reaches this task,
        // which may be after later frames have started.
        executor.execute(() -> listener.onCaptureCompleted(session, request, result));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        executor.execute(() -> listener.onCaptureFailed(session, request, failure));
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        executor.execute(() -> listener.onCaptureSequenceCompleted(session, sequenceId, frameNumber));
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        executor.execute(() -> listener.onCaptureSequenceAborted(session, sequenceId));
    }
}
