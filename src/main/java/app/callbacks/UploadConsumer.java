/*
 * Serves two unrelated pipelines, picked by which constructor built the instance. As an RxJava
 * Consumer it takes a file, wraps it with session in an upload body, posts it to the URL in first,
 * and sends success to an UploadResultConsumer and errors to a kind 24 DispatchCallback that
 * deletes the file. As a CameraX AsyncFunction it turns an encoder Surface into an EncoderInput,
 * acquiring the EncoderSurface first and tying a close task to the input's close future.
 */
package app.callbacks;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import com.google.android.exoplayer2.MultiCallback;
import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import api.ApiClient;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import presenter.UploadResultConsumer;
import upload.UploadBody;
import upload.UploadCallback;
import upload.UploadService;

public final class UploadConsumer implements 
    AsyncFunction<Object, Object>,
    Consumer {
    
    /**
     * What the fields hold depends on the constructor: owner is an UploadCallback or an
     * EncoderSession, session is upload session data or an EncoderSurface, and first and second
     * are the URL and CDN type strings or two camera input infos.
     */
    public final Object owner;
    public final Object session;
    public final int format;
    public final Object first;
    public final Object second;

    public UploadConsumer(UploadCallback owner, Object session, String first, String second, int format) {
        this.owner = owner;
        this.session = session;
        this.first = first;
        this.second = second;
        this.format = format;
    }

    public UploadConsumer(EncoderSession owner, EncoderSurface session, int format, androidx.camera.core.SurfaceOutput.CameraInputInfo first, androidx.camera.core.SurfaceOutput.CameraInputInfo second) {
        this.owner = owner;
        this.session = session;
        this.format = format;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object value) {
        File file = (File) value;
        UploadCallback callback = (UploadCallback) this.owner;

        // A null file is reported to the callback and no request is made.
        if (file == null) {
            callback.onError("file not exist");
            return;
        }
        RequestBody contentBody = RequestBody.Companion.create(file, (MediaType) null);
        UploadBody body = new UploadBody(contentBody, this.session);
        Object uploadService = ApiClient.INSTANCE.client().create(UploadService.class);

        String url = (String) this.first;

        String cdnType = (String) this.second;
        // The CDN type, callback, file and format go to the success consumer, so it can report the
        // result for this particular file.
        UploadResultConsumer resultConsumer = new UploadResultConsumer(cdnType, callback, file, this.format);

        DispatchCallback errorConsumer = new DispatchCallback(24, callback, file);

        ((UploadService) uploadService).upload(url, body).compose(new MultiCallback(28)).subscribe(resultConsumer, errorConsumer, Functions.EMPTY_ACTION);
    }

    @Override
    public ListenableFuture apply(Object input) {
        EncoderSurface encoderSurface = (EncoderSurface) this.session;
        Surface surface = (Surface) input;
        EncoderSession encoder = (EncoderSession) this.owner;

        encoder.getClass();
        surface.getClass();

        // If the surface is already closed, the failure comes back as a failed future instead of
        // being thrown.
        try {
            encoderSurface.acquire();
        } catch (DeferrableSurface.SurfaceClosedException exception) {
            return Futures.immediateFailedFuture(exception);
        }

        Size videoSize = encoder.outputConfig.size;
        EncoderInput encoderInput = new EncoderInput(surface, this.format, videoSize, (androidx.camera.core.SurfaceOutput.CameraInputInfo) this.first, (androidx.camera.core.SurfaceOutput.CameraInputInfo) this.second);

        SurfaceCloseTask closeTask = new SurfaceCloseTask(encoderSurface, 1);
        java.util.concurrent.Executor executor = CameraXExecutors.directExecutor();
        // closeTask runs on whatever thread completes closeFuture, because the executor is direct.
        encoderInput.closeFuture.addListener(closeTask, executor);

        // An EncoderSurface can be linked to one consumer only; a second apply for the same
        // surface throws IllegalStateException.
        androidx.core.util.Preconditions.checkState(encoderSurface.linkedConsumer == null, "Consumer can only be linked once.");
        encoderSurface.linkedConsumer = encoderInput;

        return Futures.immediateFuture(encoderInput);
    }
}
