/*
 * The profile-setup screen, whose views come from ActPerfectUserInfoLayoutBinding. A tap on the
 * avatar opens the gallery limited to images. The real path of each picked item is copied into a
 * ChooseResult, and the list is handed to a CallbackDispatcher built with this activity.
 */
package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.glide.ChooseResult;
import com.chat.login.databinding.ActPerfectUserInfoLayoutBinding;
import com.google.android.material.bottomappbar.CallbackDispatcher;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.media.MediaHelper;

public class PerfectUserInfoActivity extends WKBaseActivity<ActPerfectUserInfoLayoutBinding> {
    public String avatarPath;

    @Override
    protected ActPerfectUserInfoLayoutBinding getViewBinding() {
        return new ActPerfectUserInfoLayoutBinding(this);
    }

    @Override
    protected void initView() {
        // A tap on the avatar picks one image, which is uploaded as the user's avatar.
        wkVBinding.avatarLayout.avatarIv.setOnClickListener(v -> MediaHelper.getInstance().openGallery(this, 1, false, ChooseMimeType.img, false, 0, list -> {
            // The loop takes a list of any size; an empty pick still reaches onChoose as an empty
            // list.
            ArrayList<ChooseResult> chosen = new ArrayList<>();
            for (LocalMedia media : list) {
                ChooseResult result = new ChooseResult();
                result.path = media.getRealPath();
                chosen.add(result);
            }
            // A new dispatcher is made for each pick, holding this activity so the result comes
            // back to it.
            new CallbackDispatcher(this, 0).onChoose(chosen);
        }));
    }
}
