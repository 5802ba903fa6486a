/*
 * An activity with no behavior beyond what AppCompatActivity gives it.
 */
package com.chat.uikit.contacts

import androidx.appcompat.app.AppCompatActivity

class ChooseContactsActivity : AppCompatActivity()
