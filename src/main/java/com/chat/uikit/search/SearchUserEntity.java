package com.chat.uikit.search;

import com.chat.base.entity.UserInfoEntity;

public class SearchUserEntity {
    public UserInfoEntity data;
    // Shown while the user is not yet a friend.
    public boolean showApply;
}
