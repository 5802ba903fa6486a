/*
 * Tests for a queue that releases frames in index order. It holds back a frame while the index
 * before it is missing, starts a new stream when the index leaps far ahead, and continues across
 * the wrap from 65535 to 0. The tests also cover a capacity limit and the output size computed for
 * a camera.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Rational;
import android.util.Size;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.ImageOutputConfig;

import frames.Frame;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameQueueTest {
    @Test
    public void framesComeOutInSequenceAndALeapStartsANewStream() {
        FrameQueue queue = new FrameQueue();
        queue.offer(new Frame(10), 100);
        queue.offer(new Frame(12), 110);
        // Frame 11 arrives after 12, but frames leave in the order 10, 11, 12.
        queue.offer(new Frame(11), 105);
        assertEquals(10, queue.poll(0).index);
        assertEquals(11, queue.poll(0).index);
        assertEquals(12, queue.poll(0).index);
        assertNull(queue.poll(0));

        queue.offer(new Frame(14), 120);
        // Frame 14 is held back because 13 never came.
        assertNull(queue.poll(0));
        queue.offer(new Frame(5000), 130);
        // The jump to 5000 starts a new stream, so that frame is released at once.
        assertEquals(5000, queue.poll(0).index);
        queue.offer(new Frame(65535), 140);
        queue.offer(new Frame(0), 150);
        // 65535 followed by 0 is treated as consecutive.
        assertEquals(65535, queue.poll(0).index);
        assertEquals(0, queue.poll(0).index);
    }

    @Test(expected = IllegalStateException.class)
    public void aFullQueueRefusesMoreFrames() {
        FrameQueue queue = new FrameQueue();
        // Consecutive frames are offered with no polls, so the queue must refuse one of these 5001
        // frames.
        for (int i = 1; i <= 5001; i++) {
            queue.offer(new Frame(i), 0);
        }
    }

    @Test
    public void theTargetSizeTurnsWithTheSensor() {
        Object[] resolution = {new Size(640, 480)};
        CameraInfoInternal back = (CameraInfoInternal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CameraInfoInternal.class},
                (proxy, method, args) -> method.getName().equals("getLensFacing") ? 1 : 90);
        ImageOutputConfig config = (ImageOutputConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ImageOutputConfig.class},
                (proxy, method, args) -> method.getName().equals("getTargetRotation") ? 0 : resolution[0]);
        FrameQueue sizes = new FrameQueue(back, new Rational(4, 3));
        // A 640 by 480 target at 90 degrees comes out swapped as 480 by 640.
        assertEquals(new Size(480, 640), sizes.getOutputSize(config));
        resolution[0] = null;
        // With no target resolution there is no output size.
        assertNull(sizes.getOutputSize(config));
    }
}
