/*
 * An activity that adds nothing to what AppCompatActivity does.
 */
package com.chat.uikit.chat

import androidx.appcompat.app.AppCompatActivity

class ChatMultiForwardDetailActivity : AppCompatActivity()
