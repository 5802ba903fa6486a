package upload;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadService {
    /** Posts the multipart body to the upload URL; the reply names where the file is kept. */
    @POST
    Observable<JSONObject> upload(@Url String url, @Body UploadBody body);
}
