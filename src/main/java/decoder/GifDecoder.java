package decoder;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import session.DatabaseSession;

// The buffers of a GIF decoder; session hands out and takes back its arrays and bitmaps.
public final class GifDecoder {
    public ByteBuffer rawData;
    public byte[] block;
    public int[] colors;
    public Object currentFrame;
    public DatabaseSession session;
    public Bitmap bitmap;
    public Object frameHeader;
    public byte[] pixels;
}
