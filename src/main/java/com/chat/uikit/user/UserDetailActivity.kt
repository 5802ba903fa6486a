package com.chat.uikit.user

import androidx.appcompat.app.AppCompatActivity

class UserDetailActivity : AppCompatActivity()
