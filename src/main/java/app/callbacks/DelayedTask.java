package app.callbacks;

import com.lorvevan.tsdd.demo.MainActivity;

/** The launcher's step after its wait: the agreement dialog, or the login checks. */
public final class DelayedTask implements Runnable {
    private final Object target;
    private final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MainActivity) this.target).showAgreementDialog();
    }
}
