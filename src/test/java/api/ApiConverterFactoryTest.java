package api;

import static org.junit.Assert.assertEquals;

import okhttp3.mockwebserver.*;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.*;

public class ApiConverterFactoryTest {
    public static class Item {
        public int a;
    }

    interface Items {
        @POST("items")
        Call<Item> add(@Body Item item);
    }

    @Test
    public void sendsAndReadsJson() throws Exception {
        var server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"a\":1}"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        var sent = new Item();
        sent.a = 2;
        assertEquals(1, new Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(new ApiConverterFactory()).build()
                .create(Items.class).add(sent).execute().body().a);
        assertEquals("{\"a\":2}", server.takeRequest().getBody().readUtf8());
        server.shutdown();
    }
}
