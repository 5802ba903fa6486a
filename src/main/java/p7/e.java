package p7;

import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.POST;

/** The account's API: signing out tells the server. */
public interface e {
    @POST("user/logout")
    Observable<CommonResponse> s();
}
