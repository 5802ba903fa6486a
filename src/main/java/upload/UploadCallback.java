package upload;

public interface UploadCallback {
    void onError(String message);

    /** The file was kept by the upload server under path. */
    default void onSuccess(String path, String cdnType, int format) {
    }
}
