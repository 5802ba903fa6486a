package func;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/** A picker result callback on behalf of target; kind 6 is the chat camera. */
public class ResultCallbackAdapter implements OnResultCallbackListener<LocalMedia> {
    public final Object target;
    public final int kind;

    public ResultCallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
    }

    @Override
    public void onCancel() {
    }
}
