package api;

public interface ResultCallback {
    void onSuccess(Object result);

    default void onFail(int code, String msg) {
    }

    /** A common response's status and message: 200 succeeds with the message, anything else fails. */
    default void onResult(int code, String msg) {
        if (code == 200) {
            onSuccess(msg);
        } else {
            onFail(code, msg);
        }
    }
}
