/*
 * Tests UploadConsumer in its two roles. As a file consumer, it uploads over HTTP to a local
 * UploadStandIn server and reports to an UploadCallback on the main looper. As a function from a
 * Surface, it wraps an encoder surface in an EncoderInput whose use count follows open and close.
 */
package app.callbacks;

import static org.junit.Assert.*;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import upload.UploadCallback;
import uploadstub.UploadStandIn;

@RunWith(RobolectricTestRunner.class)
public class UploadConsumerTest {
    @Test
    public void uploadsToTheStandIn() throws Exception {
        Path dir = Files.createTempDirectory("up");
        UploadStandIn standIn = new UploadStandIn(dir.resolve("k"));
        // start(0) binds a free port and returns it. The URL is also set as the ApiClient
        // singleton's base URL.
        String url = "http://127.0.0.1:" + standIn.start(0) + "/upload";
        api.ApiClient.INSTANCE.setBaseUrl(url);
        List<String> seen = new ArrayList<>();
        UploadCallback cb = new UploadCallback() {
            public void onError(String m) { seen.add(m); }
            public void onSuccess(String p, String t, int f) { seen.add(p + " " + t + f); }
        };
        File good = Files.write(dir.resolve("a"), "hi".getBytes()).toFile();
        File empty = Files.write(dir.resolve("b"), new byte[0]).toFile();
        new UploadConsumer(cb, "a", url, "chat", 2).accept(good);
        new UploadConsumer(cb, "b", url, "chat", 2).accept(empty);
        // Results arrive on the main looper, so the loop idles it up to 500 times with 10 ms
        // sleeps, about five seconds, until both callbacks have run.
        for (int i = 0; i < 500 && seen.size() < 2; i++, Thread.sleep(10)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        standIn.stop();
        // The empty file is rejected with "HTTP 400 Bad Request". The remaining entry is the
        // success string: path, space, type and flag concatenated, for example "<path> chat2".
        assertTrue(seen.remove("HTTP 400 Bad Request"));
        String[] ok = seen.get(0).split(" ");
        assertEquals("hi chat2", Files.readString(Path.of(ok[0])) + " " + ok[1]);
        // The uploaded file is kept and the rejected empty file is deleted.
        assertTrue(good.exists() && !empty.exists());
    }

    /**
     * apply takes one use of the encoder surface (count 1), and closing the input releases it
     * (count 0). A second apply on the same link throws IllegalStateException. A closed surface
     * makes the future fail with SurfaceClosedException as its cause.
     */
    @Test
    public void bindsTheEncoderSurface() throws Exception {
        Surface s = new Surface(new SurfaceTexture(0));
        EncoderSurface helper = new EncoderSurface(s);
        EncoderSession session = new EncoderSession(new Size(64, 48));
        UploadConsumer link = new UploadConsumer(session, helper, 1, null, null);
        EncoderInput input = (EncoderInput) link.apply(s).get();
        assertEquals(1, helper.getUseCount());
        input.close();
        assertEquals(0, helper.getUseCount());
        assertThrows(IllegalStateException.class, () -> link.apply(s));
        EncoderSurface closed = new EncoderSurface(s);
        closed.close();
        Exception e = assertThrows(Exception.class, () -> new UploadConsumer(session, closed, 1, null, null).apply(s).get());
        assertTrue(e.getCause() instanceof androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException);
    }
}
