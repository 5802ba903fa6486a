package com.lorvevan.tsdd.demo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHolder;
import data.DatabaseHolder;
import uikit.actions.ChatMenuOwner;

@RunWith(RobolectricTestRunner.class)
public class TSApplicationTest {
    @Test
    public void theApplicationHandsItselfToTheContextHolders() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof TSApplication);
        assertSame(application, AppHolder.instance.getContext());
        assertSame(application, DatabaseHolder.instance.getContext());
        assertSame(application, ChatMenuOwner.instance.appContext());
    }
}
