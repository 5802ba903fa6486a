package com.chat.uikit.contacts;

import androidx.appcompat.app.AppCompatActivity;

public class ContactsActivity extends AppCompatActivity {
    public static int initMarker;
}
