package androidx.camera.camera2.internal;

/** A step posted once a conversation sync has been handed back; kind 1 marks the sync as done. */
public final class j_2 implements Runnable {
    public static volatile boolean syncDone;
    public final int a;

    public j_2(int a) {
        this.a = a;
    }

    @Override
    public void run() {
        if (a == 1) syncDone = true;
    }
}
