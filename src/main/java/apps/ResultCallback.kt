package apps

import com.chat.base.entity.AppInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import jsbridge.JsResponder

/** Replies to a web page's bridge call with the status, message and app info of a lookup. */
class ResultCallback(kind: Int, target: Any?, private val responder: JsResponder) {
    fun deliver(code: Int, msg: String, info: AppInfo?) {
        val reply = JsonObject()
        reply.addProperty("status", code)
        reply.addProperty("msg", msg)
        if (info != null) {
            reply.add("data", Gson().toJsonTree(info))
        }
        responder.respond(reply.toString())
    }
}
