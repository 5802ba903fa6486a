package com.chat.uikit

import androidx.appcompat.app.AppCompatActivity

class TabActivity : AppCompatActivity()
