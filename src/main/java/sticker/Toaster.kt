package sticker

import android.content.Context
import android.widget.Toast

object Toaster {
    @JvmField
    val instance: Toaster = this

    fun show(text: String?) {
        val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    // A plain toast shows the text alone; the type is not shown.
    fun show(type: Int, msg: String?) {
        if (!msg.isNullOrEmpty()) show(msg)
    }
}
