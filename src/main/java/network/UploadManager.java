/*
 * Uploads one file as a multipart POST through a single shared OkHttpClient. The call is enqueued,
 * so upload returns at once. The listener later gets the HTTP status and reason, or -1 and the
 * exception message, and it always runs on the main thread.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import results.CommonResultListener;

/** Sends a file to the app's API as a multipart form and reports the HTTP status on the main thread. */
public final class UploadManager {
    public static final UploadManager INSTANCE = new UploadManager();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Moves the listener call from OkHttp's worker thread onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void upload(String url, String filePath, String fieldName, int position, String localPath, CommonResultListener listener) {
        File file = new File(filePath);
        // The form has one part, named fieldName, that carries the file as octet-stream.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fieldName, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a transport failure, a code that no HTTP status uses.
                mainHandler.post(() -> listener.onResult(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP status arrives here, so 413 is reported as 413 with its reason phrase.
                int code = response.code();
                String msg = response.message();
                // The values are copied before the unread body is closed, which frees the
                // connection.
                response.close();
                mainHandler.post(() -> listener.onResult(code, msg));
            }
        });
    }
}
