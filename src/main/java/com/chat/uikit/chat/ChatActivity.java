package com.chat.uikit.chat;

import androidx.appcompat.app.AppCompatActivity;

/** The chat screen. */
public class ChatActivity extends AppCompatActivity {
}
