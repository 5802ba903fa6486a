/*
 * Wraps a file body in a one-part multipart form and passes the content type, length and bytes
 * through to that form. The form is built once in the constructor, so repeated writes send the
 * same boundary and content.
 */
package upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** The multipart form of an upload: the file's content in the part "file", named after the session. */
public final class UploadBody extends RequestBody {
    private final MultipartBody form;

    public UploadBody(RequestBody file, Object session) {
        // The form field is "file". The filename is session's string, for example "42" for session
        // 42, or "file" when session is null.
        form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", session == null ? "file" : String.valueOf(session), file)
                .build();
    }

    @Override
    public MediaType contentType() {
        // The form's type carries the multipart boundary, so it comes from the built form, not
        // from the file body.
        return form.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return form.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        form.writeTo(sink);
    }
}
