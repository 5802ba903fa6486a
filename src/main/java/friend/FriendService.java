/*
 * Retrofit endpoints for friend applications and group member settings. Each method returns an
 * RxJava Observable that sends the HTTP request on subscription. The JSON bodies are built by the
 * callers.
 */
package friend;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FriendService {
    /**
     * Deletes the application sent by to_uid, which goes into the path.
     */
    @DELETE("friend/apply/{to_uid}")
    Observable<CommonResponse> deleteApply(@Path("to_uid") String uid);

    /**
     * Returns one page of applications, with page_index and page_size passed as query parameters.
     */
    @GET("friend/apply")
    Observable<List<NewFriendEntity>> applyList(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @POST("friend/apply")
    Observable<CommonResponse> applyAddFriend(@Body JSONObject body);

    @POST("friend/agree")
    Observable<CommonResponse> agreeFriend(@Body JSONObject body);

    /**
     * group_no fills the path; FriendModel.updateSetting builds the body.
     */
    @PUT("groups/{group_no}/members/setting")
    Observable<CommonResponse> updateSetting(@Path("group_no") String groupNo, @Body JSONObject body);
}
