package preview;

import androidx.camera.core.SurfaceRequest;

/** The TextureView preview; it holds the request whose surface it provides. */
public class TexturePreview {
    public SurfaceRequest surfaceRequest;
}
