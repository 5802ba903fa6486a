/*
 * Builds the profile-setup screen's views in code. The root is a horizontal LinearLayout holding a
 * ShapeableImageView avatar and a progress bar. The avatar is wrapped in AvatarLayout, so callers
 * reach it as avatarLayout.avatarIv and can set its click listener.
 */
package com.chat.login.databinding;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public class ActPerfectUserInfoLayoutBinding implements ViewBinding {
    private final LinearLayout root;
    public final AvatarLayout avatarLayout;
    public final ProgressBar progressBar;

    public ActPerfectUserInfoLayoutBinding(Context context) {
        root = new LinearLayout(context);
        avatarLayout = new AvatarLayout(new ShapeableImageView(context));
        progressBar = new ProgressBar(context);
        // Converts 80 dp to pixels: at density 2.0 the avatar is 160 by 160 pixels, and at 2.75 it
        // is 220. The cast drops any fraction.
        int avatarSize = (int) (80 * context.getResources().getDisplayMetrics().density);
        root.addView(avatarLayout.avatarIv, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        root.addView(progressBar);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static class AvatarLayout {
        public final ShapeableImageView avatarIv;

        AvatarLayout(ShapeableImageView avatarIv) {
            this.avatarIv = avatarIv;
        }
    }
}
