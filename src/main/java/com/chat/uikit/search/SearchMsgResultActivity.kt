/*
 * An activity with no body of its own beyond AppCompatActivity.
 */
package com.chat.uikit.search

import androidx.appcompat.app.AppCompatActivity

class SearchMsgResultActivity : AppCompatActivity()
