package com.chat.uikit.chat

import androidx.appcompat.app.AppCompatActivity

/** Shows the picked image before it is sent; its result carries the chosen file's path. */
class PreviewNewImgActivity : AppCompatActivity()
