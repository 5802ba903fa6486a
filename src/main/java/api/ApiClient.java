package api;

import com.chat.base.config.AppConfig;
import com.chat.base.config.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/** The app's HTTP API client; the boot flow sets the base URL that the server race found. */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();
    private String baseUrl;
    private Retrofit retrofit;

    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // The upload and avatar URLs are built on AppConfig's copy; Config's, which the paths that
        // start with a slash are added to, has no closing slash.
        AppConfig.baseUrl = this.baseUrl;
        Config.baseUrl = this.baseUrl.substring(0, this.baseUrl.length() - 1);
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
