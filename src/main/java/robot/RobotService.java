/*
 * A Retrofit API that posts a JSON array to robot/sync and emits the reply parsed as a JSON array.
 */
package robot;

import com.alibaba.fastjson.JSONArray;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RobotService {
    @POST("robot/sync")
    Observable<JSONArray> syncRobots(@Body JSONArray robots);
}
