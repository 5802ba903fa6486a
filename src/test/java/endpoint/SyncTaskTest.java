package endpoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {
    @Test
    public void schedulingAgainBeforeThePeriodRunsTheJobOnceAfterIt() {
        AtomicInteger runs = new AtomicInteger();
        SyncTask task = new SyncTask(1000, runs::incrementAndGet);
        task.scheduler.schedule(task);
        task.scheduler.schedule(task);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());
    }
}
