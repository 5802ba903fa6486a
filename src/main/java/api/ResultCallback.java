package api;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFail(int code, String msg);
}
