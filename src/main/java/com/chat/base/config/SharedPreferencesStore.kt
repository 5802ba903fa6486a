package com.chat.base.config

typealias SharedPreferencesStore = PreferencesStore
