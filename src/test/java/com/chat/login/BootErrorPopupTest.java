package com.chat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qd.PopupConfig;

@RunWith(RobolectricTestRunner.class)
public class BootErrorPopupTest {
    @Test
    public void showsTheReasonOverTheScreenAtTheConfiguredWidthAndHandsOnTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BootErrorPopup popup = new BootErrorPopup(activity);
        popup.errorMessage = "This server ID does not exist";
        popup.popupConfig = new PopupConfig();
        popup.popupConfig.maxWidth = 800;
        popup.show();
        boolean[] clicked = {false};
        popup.setOnButtonClickListener(v -> clicked[0] = true);

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, popup.getParent());
        assertEquals(800, popup.getLayoutParams().width);
        LinearLayout box = (LinearLayout) popup.getChildAt(0);
        assertEquals("This server ID does not exist", ((TextView) box.getChildAt(0)).getText().toString());
        Button button = (Button) box.getChildAt(1);
        assertEquals("Enter another ID", button.getText().toString());
        button.performClick();
        assertTrue(clicked[0]);
    }
}
