/*
 * Inflates a UserDetailBinding in onCreate and makes its root the content view. Other code reaches
 * the views through getBinding and may keep a subscription in disposable.
 */
package com.chat.uikit.user;

import android.os.Bundle;

import com.chat.base.base.WKBaseActivity;

import binding.UserDetailBinding;
import io.reactivex.rxjava3.disposables.Disposable;

public class UserDetailActivity extends WKBaseActivity {
    private UserDetailBinding binding;
    public Disposable disposable;
    public String uid;
    public String groupNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UserDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Returns null until onCreate has run, because binding is set only there.
     */
    public static UserDetailBinding getBinding(UserDetailActivity activity) {
        return activity.binding;
    }
}
