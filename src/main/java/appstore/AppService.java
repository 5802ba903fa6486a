/*
 * A Retrofit interface for two GET calls by app id: the app's info and its authcode endpoint, each
 * returned as an RxJava Observable.
 */
package appstore;

import com.chat.base.entity.AppInfo;
import com.chat.base.entity.AuthInfo;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AppService {
    @GET("apps/{app_id}")
    Observable<AppInfo> getAppInfo(@Path("app_id") String appId);

    @GET("apps/{app_id}/authcode")
    Observable<AuthInfo> authorizeApp(@Path("app_id") String appId);
}
