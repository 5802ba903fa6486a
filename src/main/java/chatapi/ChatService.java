package chatapi;

import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

public interface ChatService {
    /** The user's conversations as the server keeps them. */
    @GET("conversation/sync")
    Observable<List<WKUIConversationMsg>> fetch();
}
