package com.chat.uikit.group;

import androidx.viewbinding.ViewBinding;

import bindings.ChooseMembersBinding;

public class ChooseVideoCallMembersActivity extends GroupMemberPageActivity {
    @Override
    protected ViewBinding getViewBinding() {
        return new ChooseMembersBinding(this);
    }
}
