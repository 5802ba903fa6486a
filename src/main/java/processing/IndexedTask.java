package processing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.dispatch.DispatchHolder;

/** Main-thread step of a CameraX observable: kind 10 detaches an observer adapter from the holder's live data. */
public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ((LiveData<Object>) ((DispatchHolder) first).primary).removeObserver((Observer<Object>) second);
    }
}
