// Stand-in for TUICore's TUILogin (com.tencent.qcloud.tuicore, served by no registry): the call SDK's login, kept on this device.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public final class TUILogin {
    private static int sdkAppId;
    private static String userId;

    /** Keeps the login and answers at once; a login without a user or signature fails. */
    public static void login(Context context, int appId, String user, String userSig, TUICallback callback) {
        if (user == null || user.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(-1, "invalid login");
            return;
        }
        sdkAppId = appId;
        userId = user;
        callback.onSuccess();
    }
}
