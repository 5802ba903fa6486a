package com.chat.uikit.fragment;

import androidx.fragment.app.Fragment;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/** The contacts tab. */
public class ContactsFragment extends Fragment {
    public final List<WKChannel> contacts = new ArrayList<>();

    /** Emits the refreshed contact as this device now stores it, else as the refresh gave it. */
    public static void subscribeChannel(ContactsFragment fragment, WKChannel channel, ObservableEmitter emitter) {
        WKChannel stored = WKIM.getInstance().getChannelManager().getChannel(channel.channelID, channel.channelType);
        emitter.onNext(stored != null ? stored : channel);
        emitter.onComplete();
    }
}
