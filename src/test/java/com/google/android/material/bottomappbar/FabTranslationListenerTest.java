/*
 * Checks that FabTranslationListener, given a bar and a new FAB alignment, moves a hidden FAB to
 * that alignment and makes it visible again.
 */
package com.google.android.material.bottomappbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FabTranslationListenerTest {
    @Test
    public void aHiddenFabMovesToTheNewAlignmentAndShowsAgain() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        BottomAppBar bar = new BottomAppBar(context);
        // Measuring the bar at exactly 400 by 56 gives it a width, so an end-aligned offset can be
        // nonzero.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setVisibility(View.INVISIBLE);

        // onHidden is the callback for a finished hide; idling the main looper runs any work it
        // posts there before the checks read the translation and visibility.
        new FabTranslationListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END).onHidden(fab);
        ShadowLooper.idleMainLooper();
        assertNotEquals(0f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
