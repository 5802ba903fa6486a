package com.chat.uikit.chat

import androidx.appcompat.app.AppCompatActivity

class ChooseChatActivity : AppCompatActivity()
