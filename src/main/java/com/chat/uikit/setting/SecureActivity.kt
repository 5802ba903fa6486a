/*
 * An empty activity that adds nothing to AppCompatActivity.
 */
package com.chat.uikit.setting

import androidx.appcompat.app.AppCompatActivity

class SecureActivity : AppCompatActivity()
