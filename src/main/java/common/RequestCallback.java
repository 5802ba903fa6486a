package common;

/** Answer of an app API request. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);

    void onEmpty();
}
