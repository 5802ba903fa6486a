package gif;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import decoder.GifDecoder;

import java.util.ArrayList;
import java.util.List;

// The frame loader of a GifDrawable: its decoder, first frame, frame targets and the drawables
// waiting for frames.
public final class GifState {
    public GifDecoder decoder;
    public int frameBytes;
    public Bitmap firstFrame;
    public final List<Object> pendingFrames = new ArrayList<>();
    public BitmapPool bitmapPool;
    public boolean loaded;
    public FrameHolder frameA;
    public FrameHolder frameB;
    public FrameHolder frameC;
    public RequestManager requestManager;
    public boolean recycled;
}
