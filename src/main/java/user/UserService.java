package user;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.FriendEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface UserService {
    @GET("friend/sync")
    Observable<List<FriendEntity>> syncFriends();

    @PUT("user/current")
    Observable<CommonResponse> updateInfo(@Body JSONObject body);
}
