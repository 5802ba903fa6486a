package com.chat.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chat.base.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {
    @Test
    public void theSavedUserInfoIsReadBack() {
        UserInfoEntity info = UserConfig.getUserInfo();
        info.uid = "u1";
        info.limit = 5;
        info.password_new_set = true;
        UserConfig.saveUserInfo(info);
        UserInfoEntity read = UserConfig.getUserInfo();
        assertEquals("u1", read.uid);
        assertEquals(5, read.limit);
        assertTrue(read.password_new_set);
    }
}
