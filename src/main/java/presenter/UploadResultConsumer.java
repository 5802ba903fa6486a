package presenter;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import io.reactivex.rxjava3.functions.Consumer;
import upload.UploadCallback;

/** The success path of an upload: the server's path for the file goes to the upload callback. */
public final class UploadResultConsumer implements Consumer<Object> {
    private final String cdnType;
    private final UploadCallback callback;
    private final int format;

    public UploadResultConsumer(String cdnType, UploadCallback callback, File file, int format) {
        this.cdnType = cdnType;
        this.callback = callback;
        this.format = format;
    }

    @Override
    public void accept(Object reply) {
        callback.onSuccess(((JSONObject) reply).getString("path"), cdnType, format);
    }
}
