package api;

public interface StatusCallback {
    void onResult(int code, String msg);
}
