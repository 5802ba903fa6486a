// Stand-in for the TUICallEngine call definitions (not served): the media type of a call.
package com.tencent.cloud.tuikit.engine.call;

public class TUICallDefine {
    public enum MediaType {
        Unknown, Audio, Video
    }
}
