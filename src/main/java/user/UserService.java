package user;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.FriendEntity;
import com.chat.uikit.search.SearchUserEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserService {
    @GET("friend/sync")
    Observable<List<FriendEntity>> syncFriends();

    @PUT("user/current")
    Observable<CommonResponse> updateInfo(@Body JSONObject body);

    @GET("user/search")
    Observable<List<SearchUserEntity>> searchUser(@Query("keyword") String keyword);

    /** Whether the phone is muted while the account is logged in on a PC: {"mute_of_app": 1 or 0}. */
    @PUT("user/mute_of_app")
    Observable<CommonResponse> updateMuteOfApp(@Body JSONObject body);
}
