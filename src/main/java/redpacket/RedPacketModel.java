/*
 * Sends red envelope requests through the base model. Each method creates a Retrofit service for
 * RedPacketService and passes its Observable, together with the caller's callback, to the
 * inherited request.
 */
package redpacket;

import com.chat.base.base.WKBaseModel;
import com.chat.redenvelop.model.ClaimedResult;
import com.chat.redenvelop.model.EnvelopeDetail;

import api.ResultCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Red envelope requests, each keyed by the envelope message's clientMsgNO. */
public class RedPacketModel extends WKBaseModel {
    /**
     * Retrofit fills the client_msg_no segment from the argument; e.g. abc gives GET
     * redpackets/abc, or POST redpackets/abc/claim.
     */
    public interface RedPacketService {
        @GET("redpackets/{client_msg_no}")
        Observable<EnvelopeDetail> detail(@Path("client_msg_no") String clientMsgNO);

        @POST("redpackets/{client_msg_no}/claim")
        Observable<ClaimedResult> claim(@Path("client_msg_no") String clientMsgNO);
    }

    /**
     * One shared instance, created when the class loads, that callers use directly.
     */
    public static final RedPacketModel instance = new RedPacketModel();

    public void detail(String clientMsgNO, ResultCallback callback) {
        request(createService(RedPacketService.class).detail(clientMsgNO), callback);
    }

    public void claim(String clientMsgNO, ResultCallback callback) {
        request(createService(RedPacketService.class).claim(clientMsgNO), callback);
    }
}
