package com.lorvevan.tsdd.demo

import android.app.Application
import app.AppHolder
import app.helper.ActivityTracker
import uikit.actions.ChatMenuOwner

class TSApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.instance.init(this)
        ChatMenuOwner.instance.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker.current)
    }
}
