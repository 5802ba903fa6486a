package account;

import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.POST;

/** The account's API: signing out tells the server. */
public interface AccountApi {
    @POST("user/logout")
    Observable<CommonResponse> logout();
}
