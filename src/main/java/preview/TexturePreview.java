package preview;

import androidx.camera.core.SurfaceRequest;

import com.google.common.util.concurrent.ListenableFuture;

/** The TextureView preview; it holds the request whose surface it provides. */
public class TexturePreview {
    public SurfaceRequest surfaceRequest;
    public ListenableFuture<SurfaceRequest.Result> releaseFuture;
    public SurfaceReleaseListener releaseListener;
}
