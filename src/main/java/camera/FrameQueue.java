/*
 * Reorders numbered frames by a 16-bit sequence index, and also computes a camera output size,
 * depending on which constructor built the object. With the no-arg constructor, queue is a TreeSet
 * ordered by a DispatchComparator. offer inserts frames, resyncing on first use or after a jump of
 * 1000 or more, and poll releases the head when it is the expected index or when its time has
 * come. The other constructor puts sensor rotation in lastValue and lens facing in expectedIndex
 * for getOutputSize. offer, poll and reset are synchronized and cast queue to TreeSet.
 */
package camera;

import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.internal.DispatchComparator;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.utils.CameraOrientationUtil;

import java.io.Serializable;
import java.util.TreeSet;

import frames.Frame;
import frames.QueuedFrame;
import media.PlaybackHolder;

public final class FrameQueue {

    /**
     * Holds the TreeSet of QueuedFrame entries when built by the no-arg constructor, or the output
     * Rational, possibly null, when built from camera info.
     */
    public final Serializable queue;
    /**
     * In frame mode, the raw index of the most recently added frame, or -1 after reset; in camera
     * mode, the sensor rotation in degrees.
     */
    public int lastValue;
    /**
     * In frame mode, the index that offer and poll measure against, or -1 after reset; in camera
     * mode, the lens facing constant compared with LENS_FACING_BACK.
     */
    public int expectedIndex;
    public boolean started;

    public FrameQueue(CameraInfoInternal sensorInfo, Rational outputRatio) {
        this.lastValue = sensorInfo.getSensorRotationDegrees();
        this.expectedIndex = sensorInfo.getLensFacing();
        this.queue = outputRatio;
        // True for a null ratio or one at least as wide as it is tall: 16/9 gives true and 9/16
        // gives false.
        this.started = outputRatio == null || outputRatio.getNumerator() >= outputRatio.getDenominator();
    }

    // Signed distance between two 16-bit sequence numbers, allowing for wrap-around.
    public static int wrapDistance(int index, int reference) {
        int diff = index - reference;
        if (Math.abs(diff) > 1000) {
            // Example: index = 10 and reference = 65530 give diff -65520. wrapped is 10 - 65530 + 65536 = 16,
            // and index < reference, so 16 is returned: index is 16 ahead.
            int wrapped = Math.min(index, reference) - Math.max(index, reference) + 65536;
            // Only a wrapped gap under 1000 counts; otherwise the raw diff stands. With index
            // 65530 and reference 10, wrapped is 16 and index >= reference, so the result is -16:
            // index is 16 behind.
            return wrapped < 1000 ? (index >= reference ? -wrapped : wrapped) : diff;
        }
        return diff;
    }

    public synchronized void addFrame(QueuedFrame frame) {
        // Records the raw index so that offer can detect a later jump. The TreeSet keeps entries
        // in comparator order and ignores an entry the comparator finds equal to an existing one.
        this.lastValue = frame.frame.index;
        ((TreeSet) this.queue).add(frame);
    }

    public final Size getOutputSize(ImageOutputConfig config) {
        int targetRotation = config.getTargetRotation(Surface.ROTATION_0);
        // Null when no target resolution is set, and that null is returned unchanged.
        Size size = config.getTargetResolution(null);
        if (size != null) {
            int rotationDegrees = CameraOrientationUtil.surfaceRotationToDegrees(targetRotation);
            boolean isOppositeFacing = CameraSelector.LENS_FACING_BACK == this.expectedIndex;
            int relativeRotation = CameraOrientationUtil.getRelativeImageRotation(rotationDegrees, this.lastValue, isOppositeFacing);
            // Quarter-turn rotations swap the sides, so 1920x1080 at a relative 90 degrees becomes
            // 1080x1920.
            if (relativeRotation == 90 || relativeRotation == 270) {
                size = new Size(size.getHeight(), size.getWidth());
            }
        }
        return size;
    }

    public synchronized void offer(Frame frame, long timestamp) {
        // Rejects new frames once 5000 are buffered, counting before the insert.
        if (((TreeSet) this.queue).size() >= 5000) {
            throw new IllegalStateException("Queue size limit of 5000 reached.");
        }
        int frameIndex = frame.index;

        // On the first frame after construction or reset, the expected index is seeded from the
        // index just before this frame, so the frame itself lies ahead of it.
        if (!this.started) {
            reset();
            this.expectedIndex = PlaybackHolder.keyIndex(frameIndex - 1);
            this.started = true;
            addFrame(new QueuedFrame(frame, timestamp));
            return;
        }

        int fromLast = wrapDistance(frameIndex, Frame.normalize(this.lastValue));
        // Near the last added frame, the frame is kept only if it is strictly ahead of the
        // expected index, so frames at or behind it are dropped.
        if (Math.abs(fromLast) < 1000) {
            int fromExpected = wrapDistance(frameIndex, this.expectedIndex);
            if (fromExpected > 0) {
                addFrame(new QueuedFrame(frame, timestamp));
            }
            return;
        }

        // A jump of 1000 or more is taken as a new sequence: buffered frames are discarded and
        // expectation restarts from this frame.
        this.expectedIndex = PlaybackHolder.keyIndex(frameIndex - 1);
        ((TreeSet) this.queue).clear();
        addFrame(new QueuedFrame(frame, timestamp));
    }

    public synchronized Frame poll(long now) {
        if (((TreeSet) this.queue).isEmpty()) return null;

        QueuedFrame head = (QueuedFrame) ((TreeSet) this.queue).first();
        int index = head.frame.index;
        // The head leaves when its index matches the normalized expected index or when now reaches
        // its time, so a gap holds back later frames only until that time.
        if (index == Frame.normalize(this.expectedIndex) || now >= head.time) {
            ((TreeSet) this.queue).pollFirst();
            // The released index becomes the new reference for later offers and polls.
            this.expectedIndex = index;
            return head.frame;
        }
        return null;
    }

    public synchronized void reset() {
        ((TreeSet) this.queue).clear();
        this.started = false;
        // -1 in both fields marks the empty state; the next offer reseeds them.
        this.expectedIndex = -1;
        this.lastValue = -1;
    }

    public FrameQueue() {
        // Resets right after building the set so the fields start at their empty values.
        this.queue = new TreeSet(new DispatchComparator(25));
        reset();
    }
}
