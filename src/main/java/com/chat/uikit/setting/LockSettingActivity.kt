package com.chat.uikit.setting

import androidx.viewbinding.ViewBinding
import com.chat.base.base.WKBaseActivity

/** The lock-screen settings screen: how many minutes in the background before the app locks. */
class LockSettingActivity : WKBaseActivity<ViewBinding>()
