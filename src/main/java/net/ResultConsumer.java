package net;

import com.chat.base.net.entity.CommonResponse;

import listener.RequestListener;
import results.CommonResultListener;

/** Hands a plain API reply on to a result listener. Kind 15 is the status and message reply. */
public final class ResultConsumer implements RequestListener {
    public final CommonResultListener listener;
    public final int kind;

    public ResultConsumer(CommonResultListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        CommonResponse response = (CommonResponse) result;
        listener.onResult(response.status, response.msg);
    }

    @Override
    public void onFail(int code, String msg) {
        listener.onResult(code, msg);
    }
}
