/*
 * Reuses the paged member screen, handing it its own kind codes and its own view binding.
 */
package com.chat.uikit.group;

import androidx.viewbinding.ViewBinding;

import bindings.ChooseMembersBinding;

public class ChooseVideoCallMembersActivity extends GroupMemberPageActivity {
    public ChooseVideoCallMembersActivity() {
        // 25 becomes MultiListener's kind; 18 is the paging kind that CallbackDispatcher gets.
        super(25, 18);
    }

    @Override
    protected ViewBinding getViewBinding() {
        return new ChooseMembersBinding(this);
    }
}
