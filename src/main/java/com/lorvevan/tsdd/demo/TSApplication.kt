package com.lorvevan.tsdd.demo

import android.app.Application
import app.AppContext
import app.AppHolder
import app.helper.ActivityTracker
import com.lorvevan.wukongim.db.ActionRunnable
import java.lang.ref.WeakReference
import uikit.actions.ChatMenuOwner

class TSApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.instance.init(this)
        AppContext.holder.contextRef = WeakReference(this)
        ChatMenuOwner.instance.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker.current)
        // The rest of the start-up reads the emoji table from the assets and makes the main
        // handler from the main looper itself, so it runs on a thread of its own.
        Thread(ActionRunnable(this, 28), "start-up").start()
    }
}
