/*
 * An activity that adds nothing to AppCompatActivity of its own.
 */
package com.chat.uikit.chat

import androidx.appcompat.app.AppCompatActivity

class ChooseFileActivity : AppCompatActivity()
