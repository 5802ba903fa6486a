package upload;

public interface UploadCallback {
    void onError(String message);
}
