/*
 * Turns a local path into a playable MediaItem as a picker-library task. doInBackground builds the
 * item, and onSuccess hands it unchanged to the callback. The Context given to the constructor is
 * not stored.
 */
package localmedia;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.File;

/** Resolves a local video path off the main thread into the media item that the callback plays. */
public final class LocalMediaTask extends PictureThreadUtils.SimpleTask<MediaItem> {
    private final String path;
    private final String fileName;
    private final String mimeType;
    private final OnCallbackListener<MediaItem> callback;

    public LocalMediaTask(String path, Context context, String fileName, String mimeType, OnCallbackListener<MediaItem> callback) {
        this.path = path;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.callback = callback;
    }

    @Override
    public MediaItem doInBackground() {
        // A content path is parsed as a URI; any other path is treated as a file, so
        // "/sdcard/a.mp4" becomes a file URI.
        Uri uri = PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        // The file name becomes the media id, and the given MIME type is set as passed.
        return new MediaItem.Builder().setUri(uri).setMimeType(mimeType).setMediaId(fileName).build();
    }

    @Override
    public void onSuccess(MediaItem item) {
        callback.onCall(item);
    }
}
