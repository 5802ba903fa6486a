package com.chat.uikit.contacts;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends AppCompatActivity {
    public static int initMarker;

    public final List<WKChannel> contacts = new ArrayList<>();

    /** Emits the refreshed contact as this device now stores it, else as the refresh gave it. */
    public static void subscribeChannel(ContactsActivity activity, WKChannel channel, ObservableEmitter emitter) {
        WKChannel stored = WKIM.getInstance().getChannelManager().getChannel(channel.channelID, channel.channelType);
        emitter.onNext(stored != null ? stored : channel);
        emitter.onComplete();
    }
}
