package com.chat.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void savedBootInfoComesBackWithItsAddressesAndNodeInfo() {
        assertNull(AppConfig.getBootInfo());
        BootInfo info = new BootInfo();
        info.setId("7");
        info.setApiUrl("http://127.0.0.1:8090/v1/");
        info.setTcpAddress("127.0.0.1:5100");
        OssInfo ossInfo = new OssInfo();
        ossInfo.idExist = true;
        info.setOssInfo(ossInfo);
        AppConfig.saveBootInfo(info);

        BootInfo saved = AppConfig.getBootInfo();
        assertEquals("7", saved.getId());
        assertEquals("http://127.0.0.1:8090/v1/", saved.getApiUrl());
        assertEquals("127.0.0.1:5100", saved.getTcpAddress());
        assertTrue(saved.getOssInfo().isIdExist());
        assertFalse(saved.getOssInfo().getBan());
    }

    @Test
    public void theAgreementStaysPendingUntilItIsAnswered() {
        assertTrue(PreferencesStore.getInstance().getBoolean("show_agreement_dialog"));
        PreferencesStore.getInstance().putBoolean("show_agreement_dialog", false);
        assertFalse(PreferencesStore.getInstance().getBoolean("show_agreement_dialog"));
    }
}
