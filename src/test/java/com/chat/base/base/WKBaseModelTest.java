package com.chat.base.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.net.entity.CommonResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import net.ResultConsumer;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class WKBaseModelTest {
    private final List<String> results = new ArrayList<>();

    private void run(Observable<?> observable) throws InterruptedException {
        new WKBaseModel().request(observable, new ResultConsumer((code, msg) -> results.add(code + " " + msg), 15));
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aReplyReachesTheListenerWithItsStatusAndMessage() throws Exception {
        CommonResponse response = new CommonResponse();
        response.status = 200;
        response.msg = "ok";
        run(Observable.just(response));
        assertEquals("[200 ok]", results.toString());
    }

    @Test
    public void anHttpErrorReachesTheListenerWithItsCode() throws Exception {
        run(Observable.error(new HttpException(Response.error(404, ResponseBody.create("", MediaType.get("text/plain"))))));
        assertEquals("[404 HTTP 404 Response.error()]", results.toString());
    }
}
