/*
 * Sends an authorizeApp request for appInfo's app_id through the shared AppModel when the view is
 * clicked. The reply goes to a CallbackDispatcher of kind 29 that wraps one of kind 5, which holds
 * this listener.
 */
package app.bridge

import android.view.View
import appstore.AppModel
import appstore.AppService
import callback.CallbackDispatcher
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AppInfo
import jsbridge.JsResponder
import widget.AppDialog

class AppClickListener (val appInfo: AppInfo, val responder: JsResponder, val listener: AppDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val model: WKBaseModel = AppModel.instance
        val dispatcher = CallbackDispatcher(this, 5)
        model.request(
            WKBaseModel.createService(AppService::class.java).authorizeApp(appInfo.app_id),
            CallbackDispatcher(dispatcher, 29)
        )
    }
}
