package com.chat.uikit.contacts;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import app.chat.listener.ChannelRefreshListener;

public class ContactsActivity extends AppCompatActivity {
    public static int initMarker;

    public final List<WKChannel> contacts = new ArrayList<>();
    private LinearLayout rows;

    /** The contacts as rows of names; a channel that the IM client refreshes joins them while the screen is open. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
        WKIM.getInstance().getChannelManager().addOnRefreshChannelInfo("ContactsActivity", new ChannelRefreshListener(this, 0));
    }

    @Override
    protected void onDestroy() {
        WKIM.getInstance().getChannelManager().removeRefreshChannelInfo("ContactsActivity");
        super.onDestroy();
    }

    public void showContacts() {
        showNames(rows, contacts);
    }

    /** Fills rows with one row per contact: its name, else its id. */
    public static void showNames(LinearLayout rows, List<WKChannel> contacts) {
        rows.removeAllViews();
        for (WKChannel contact : contacts) {
            TextView row = new TextView(rows.getContext());
            row.setText(contact.channelName != null ? contact.channelName : contact.channelID);
            row.setPadding(24, 24, 24, 24);
            rows.addView(row);
        }
    }

    /** Emits the refreshed contact as this device now stores it, else as the refresh gave it. */
    public static void subscribeChannel(ContactsActivity activity, WKChannel channel, ObservableEmitter emitter) {
        WKChannel stored = WKIM.getInstance().getChannelManager().getChannel(channel.channelID, channel.channelType);
        emitter.onNext(stored != null ? stored : channel);
        emitter.onComplete();
    }
}
