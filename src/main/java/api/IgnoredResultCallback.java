package api;

/** The reply to a request that the screen doesn't wait for: nothing here depends on it. */
public final class IgnoredResultCallback implements ResultCallback {
    public final int kind;

    public IgnoredResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
