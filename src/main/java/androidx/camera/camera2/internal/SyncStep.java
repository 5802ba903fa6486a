package androidx.camera.camera2.internal;

/** A step posted once a conversation sync has been handed back; kind 1 marks the sync as done. */
public final class SyncStep implements Runnable {
    public static volatile boolean syncDone;
    public final int kind;

    public SyncStep(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) syncDone = true;
    }
}
