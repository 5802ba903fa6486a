/*
 * Shows one checkbox for whether the phone is muted. Its state is read from the preference key
 * made of the user's uid plus "_mute_of_app". A tap reads the stored value, puts the box back to
 * it, and sends the opposite value to the server through UserService. The reply goes to a
 * MultiActionListener, given the old value and this activity and wrapped in a CallbackDispatcher.
 */
package com.chat.login.ui;

import android.os.Bundle;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.PreferencesStore;
import com.chat.base.config.UserConfig;
import com.chat.login.R;
import com.google.android.material.bottomappbar.CallbackDispatcher;

import app.chat.listener.MultiActionListener;
import user.UserModelHolder;
import user.UserService;

/** Shown while the account is logged in on a PC: whether the phone is muted meanwhile. */
public class PCLoginViewActivity extends WKBaseActivity {
    public static int initMarker;
    private CheckBox muteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        muteView = new CheckBox(this);
        muteView.setText(R.string.mute_phone);
        muteView.setOnClickListener(v -> {
            // A stored 1 counts as muted; any other stored value counts as not muted.
            int muteOfApp = PreferencesStore.getInstance().getInt(UserConfig.getUid() + "_mute_of_app");
            // The box shows the stored state until the server's reply stores the other one.
            updateMuteState(muteOfApp);
            JSONObject body = new JSONObject();
            // The request asks for the flipped value: a stored 1 sends mute_of_app 0, and a stored
            // 0 or any other value sends 1.
            body.put("mute_of_app", muteOfApp == 1 ? 0 : 1);
            UserModelHolder.INSTANCE.request(WKBaseModel.createService(UserService.class).updateMuteOfApp(body),
                    new CallbackDispatcher(new MultiActionListener(muteOfApp, 5, this), 13));
        });
        setContentView(muteView);
        // The initial state comes from the same key, so the box matches storage before any tap.
        updateMuteState(PreferencesStore.getInstance().getInt(UserConfig.getUid() + "_mute_of_app"));
    }

    public void updateMuteState(int muteOfApp) {
        muteView.setChecked(muteOfApp == 1);
    }
}
