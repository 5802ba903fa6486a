package api;

public interface ResultCallback {
    void onSuccess(Object result);

    default void onFail(int code, String msg) {
    }
}
