/*
 * Answers JS bridge calls from a WKWebViewActivity, and the kind fixed at construction picks one
 * action for every call. Depending on kind, it returns the activity's channel info through the
 * responder, asks the server for app info and routes the reply to ResultCallback through a
 * UiHelper of kind 22, or closes the activity, in one case after asking for a chat view to open.
 */
package app.bridge

import android.text.TextUtils
import android.util.Log
import appstore.AppModel
import appstore.AppService
import apps.ResultCallback
import chat.ChatViewRequest
import com.chat.base.act.WKWebViewActivity
import com.chat.base.base.WKBaseModel
import com.google.gson.JsonObject
import app.helper.UiHelper
import jsbridge.JsCallback
import jsbridge.JsResponder
import org.json.JSONException
import org.json.JSONObject

class WebBridgeHandler(val target: WKWebViewActivity, val kind: Int) : JsCallback {
    override fun handle(
        params: String?,
        responder: JsResponder
    ) {
        when (kind) {
            2 -> {
                val entity = JsonObject()
                entity.addProperty("channelID", target.channelId)
                entity.addProperty("channelType", target.channelType)
                responder.respond(entity.toString())
            }
            1 -> {
                // Empty params or a missing app_id (optString then gives "") send no request, and
                // nothing is written to the responder here.
                if (!TextUtils.isEmpty(params)) {
                    try {
                        val appId = JSONObject(params).optString("app_id")
                        if (!TextUtils.isEmpty(appId)) {
                            val model: WKBaseModel = AppModel.instance
                            model.request(
                                WKBaseModel.createService(AppService::class.java).getAppInfo(appId),
                                UiHelper(ResultCallback(1, target, responder), 22)
                            )
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON here ends the call with a RuntimeException, while the
                        // chat branch below ignores it and leaves the activity open.
                        throw RuntimeException(e)
                    }
                }
                Log.e("需要授权的信息", params)
            }
            0 -> target.finish()
            else -> {
                if (!TextUtils.isEmpty(params)) {
                    try {
                        val json = JSONObject(params)
                        val channelID = json.optString("channel_id")
                        // optInt gives 0 for a missing key, and toByte keeps only the low 8 bits,
                        // so 257 becomes 1.
                        val channelType = json.optInt("channel_type").toByte()
                        pool.ArrayPools.arrayPool.dispatch(
                            ChatViewRequest(target, channelID, channelType, 0L, true), "chat_show_chat_view"
                        )
                        target.finish()
                    } catch (e: JSONException) {
                    }
                }
            }
        }
    }
}
