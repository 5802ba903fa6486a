// Stand-in for TUICallKit's call participant state (a calling service that is not served).
package com.tencent.qcloud.tuikit.tuicallkit.state;

public class UserState {
    public static class User {
    }
}
