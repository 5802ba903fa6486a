package com.chat.uikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.chat.uikit.contacts.ContactsActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import app.chat.listener.ChannelRefreshListener;

/** The contacts tab. */
public class ContactsFragment extends Fragment {
    public final List<WKChannel> contacts = new ArrayList<>();
    private LinearLayout rows;

    /** The contacts as rows of names; a channel that the IM client refreshes joins them while the view is there. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        showContacts();
        WKIM.getInstance().getChannelManager().addOnRefreshChannelInfo("ContactsFragment", new ChannelRefreshListener(this, 2));
        return scroll;
    }

    @Override
    public void onDestroyView() {
        WKIM.getInstance().getChannelManager().removeRefreshChannelInfo("ContactsFragment");
        super.onDestroyView();
    }

    public void showContacts() {
        ContactsActivity.showNames(rows, contacts);
    }

    /** Emits the refreshed contact as this device now stores it, else as the refresh gave it. */
    public static void subscribeChannel(ContactsFragment fragment, WKChannel channel, ObservableEmitter emitter) {
        WKChannel stored = WKIM.getInstance().getChannelManager().getChannel(channel.channelID, channel.channelType);
        emitter.onNext(stored != null ? stored : channel);
        emitter.onComplete();
    }
}
