// Stand-in for TUICore's TUICallback (com.tencent.qcloud.tuicore, served by no registry): the outcome of a call SDK request.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
