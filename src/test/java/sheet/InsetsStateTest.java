package sheet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsetsStateTest {
    @Test
    public void applyingPadsTheViewByTheInsetsAndKeepsItsBottomPadding() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(0, 0, 0, 40);
        InsetsState state = new InsetsState(view);
        state.setInsetLeft(10);
        state.setInsetTop(20);
        state.setInsetRight(30);
        state.applyInsets();
        assertEquals(10, view.getPaddingLeft());
        assertEquals(20, view.getPaddingTop());
        assertEquals(30, view.getPaddingRight());
        assertEquals(40, view.getPaddingBottom());
    }
}
