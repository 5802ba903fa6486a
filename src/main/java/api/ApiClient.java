package api;

import com.chat.base.config.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/** The app's HTTP API client; the boot flow sets the base URL that the server race found. */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();
    private String baseUrl;
    private Retrofit retrofit;

    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // The API address that avatar and upload URLs are built on.
        AppConfig.baseUrl = this.baseUrl;
        retrofit = null;
    }

    public synchronized Retrofit client() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(new ApiConverterFactory())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
