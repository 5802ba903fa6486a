/*
 * Wraps a caller's picker callback along with the picker settings and the activity that started
 * the picker. A result or a cancel is forwarded straight to the wrapped callback.
 */
package media;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/** Routes what a picker started from an activity returns to the caller's callback. */
public class PickerResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final MediaPickers picker;
    public final Activity activity;
    public final OnResultCallbackListener<LocalMedia> callback;

    public PickerResultCallback(MediaPickers picker, Activity activity, OnResultCallbackListener<LocalMedia> callback) {
        this.picker = picker;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // The same result list object is passed on, neither copied nor filtered.
        callback.onResult(result);
    }

    @Override
    public void onCancel() {
        // A cancel is forwarded as well, so the caller learns of both outcomes.
        callback.onCancel();
    }
}
