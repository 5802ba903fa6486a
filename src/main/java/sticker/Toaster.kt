package sticker

import android.content.Context
import android.widget.Toast

object Toaster {
    fun show(text: String?) {
        val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
