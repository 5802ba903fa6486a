package com.chat.login.ui;

import android.os.Bundle;
import android.widget.CheckBox;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.PreferencesStore;
import com.chat.base.config.UserConfig;
import com.chat.login.R;

/** Shown while the account is logged in on a PC: whether the phone is muted meanwhile. */
public class PCLoginViewActivity extends WKBaseActivity {
    public static int initMarker;
    private CheckBox muteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        muteView = new CheckBox(this);
        muteView.setText(R.string.mute_phone);
        setContentView(muteView);
        updateMuteState(PreferencesStore.getInstance().getInt(UserConfig.getUid() + "_mute_of_app"));
    }

    public void updateMuteState(int muteOfApp) {
        muteView.setChecked(muteOfApp == 1);
    }
}
