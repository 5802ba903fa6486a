package com.lorvevan.tsdd.demo

import android.view.View
import listener.ViewClickListener

/** The user-agreement link of the launcher's agreement dialog. */
class ViewClickDispatcher(val target: Any, val kind: Int) : ViewClickListener {
    override fun onClick(view: View) {
        (target as MainActivity).showWebView("https://app.example/terms.html")
    }
}
