/*
 * Creates threads whose names are a fixed prefix plus a counter kept by each factory. With
 * wmPrefix true the first thread is named WM.task-1; otherwise it is androidx.work-1.
 */
package threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    
    public final boolean wmPrefix;
    
    /**
     * The counter is atomic, so concurrent newThread calls never get the same number.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(0);
    
    public NamedThreadFactory(boolean wmPrefix) {
        this.wmPrefix = wmPrefix;
    }
    
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String prefix = this.wmPrefix ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, prefix + this.threadCounter.incrementAndGet());
    }
}
