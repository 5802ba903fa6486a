package requestcallback;

import android.util.Log;

import com.lorvevan.wukongim.interfaces.IAllConversations;

import java.util.List;

import api.ResultCallback;

/** Hands a fetched conversation list on to its listener; a failed fetch is only logged. */
public final class RequestCallbackAdapter implements ResultCallback {
    public final IAllConversations listener;
    public final int kind;

    public RequestCallbackAdapter(IAllConversations listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        listener.onResult((List) result);
    }

    @Override
    public void onFail(int code, String msg) {
        Log.e("RequestCallbackAdapter", "fetch failed: " + code + " " + msg);
    }
}
