/*
 * Casts the two captured objects by kind. Kind 4 passes second as a BootInfo to first as a
 * ServerRaceListener. Kind 15 passes first as a StickerTask to second as a StickerCallback.
 */
package app.preview;

import com.chat.base.racing.models.BootInfo;

import race.ServerRaceListener;
import sticker.StickerCallback;
import sticker.StickerTask;

/** Runs one small task, chosen by kind, on the two captured objects. */
public final class SwitchRunnable implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((ServerRaceListener) first).onBootInfo((BootInfo) second);
                return;
            case 15:
                ((StickerCallback) second).onComplete((StickerTask) first);
                return;
            // Any other kind returns without doing anything and without an error.
            default:
        }
    }
}
