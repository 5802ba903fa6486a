/*
 * Checks how CameraOptionsTask sequences option updates through CameraOptionsController. While the
 * control is inactive an update stays pending. A newer update cancels the pending one, and once
 * the control is active the update completes and clears the controller's updating flag and pending
 * completer.
 */
package app.camera2;

import static org.junit.Assert.*;

import androidx.camera.camera2.internal.CameraControlImpl;
import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.concurrent.*;
import org.junit.Test;

public class CameraOptionsTaskTest {
    /**
     * Runnable::run executes submitted work on the calling thread, so every check below sees the
     * controller's state right after run().
     */
    CameraOptionsController controller = new CameraOptionsController(new CameraControlImpl(), Runnable::run);

    /**
     * Runs a CameraOptionsTask with the future's completer and the given mode, so the returned
     * future reflects how the task completes or cancels it.
     */
    Future<Void> update(int mode) {
        return CallbackToFutureAdapter.getFuture(c -> { new CameraOptionsTask(controller, c, mode).run(); return ""; });
    }

    @Test
    public void newestUpdateWaitsAndActiveControlCompletesIt() throws Exception {
        Future<Void> first = update(0);
        assertTrue(controller.updating && !first.isDone() && controller.pendingCompleter != null);
        controller.active = true;
        Future<Void> second = update(1);
        // The second update cancels the still-pending first future with
        // OperationCanceledException. With the control now active, it completes the second with
        // null.
        assertTrue(assertThrows(ExecutionException.class, first::get).getCause() instanceof CameraControl.OperationCanceledException);
        assertNull(second.get(1, TimeUnit.SECONDS));
        assertFalse(controller.updating);
        assertNull(controller.pendingCompleter);
    }
}
