package user;

import com.chat.uikit.enity.FriendEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

public interface UserService {
    @GET("friend/sync")
    Observable<List<FriendEntity>> syncFriends();
}
