package preview;

/** The SurfaceTexture listener of a TextureView preview. */
public class TextureSurfaceCallback {
    public final TexturePreview implementation;

    public TextureSurfaceCallback(TexturePreview implementation) {
        this.implementation = implementation;
    }
}
