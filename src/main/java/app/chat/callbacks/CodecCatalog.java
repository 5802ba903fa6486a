/*
 * Declares access to a list of platform codecs: how many there are, the info at an index, and
 * checks for mime type, format and hardware support.
 */
package app.chat.callbacks;

import android.media.MediaCodecInfo;

public interface CodecCatalog {
    boolean isSupportedFormat(String mimeType, String format, MediaCodecInfo.CodecCapabilities caps);
    boolean isHardwareAccelerated();
    boolean isSupportedMime(String mimeType, MediaCodecInfo.CodecCapabilities caps);
    int getCodecCount();
    MediaCodecInfo getCodecInfo(int index);
}
