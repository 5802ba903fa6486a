/*
 * An activity with no body, adding nothing to AppCompatActivity.
 */
package com.chat.uikit.group

import androidx.appcompat.app.AppCompatActivity

class SavedGroupsActivity : AppCompatActivity()
