// Stand-in for the TUICallEngine common definitions (not served): a call room's id.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {
    public static class RoomId {
        public int intRoomId;
        public String strRoomId;
    }
}
