package widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {
    @Test
    public void closingTellsTheListenerOnlyWhileItIsSet() {
        int[] cancels = new int[1];
        AppDialog dialog = new AppDialog(RuntimeEnvironment.getApplication());
        dialog.setResultListener(new DialogListener() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void onCancel() {
                cancels[0]++;
            }
        });
        dialog.show();
        dialog.dismiss();
        assertEquals(1, cancels[0]);
        dialog.setResultListener(null);
        dialog.show();
        dialog.dismiss();
        assertEquals(1, cancels[0]);
    }
}
