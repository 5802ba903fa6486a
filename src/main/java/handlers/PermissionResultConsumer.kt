package handlers

import android.content.Context
import io.reactivex.rxjava3.functions.Consumer
import util.ToastHelper

/** Kind 12: a granted request runs the task, a refused one tells why the permission is needed. */
class PermissionResultConsumer(val context: Context, val kind: Int, val title: String, val task: Runnable) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) task.run() else ToastHelper.instance.show(title)
    }
}
