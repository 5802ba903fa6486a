package androidx.camera.camera2.internal;

import camera.FrameQueue;

import endpoint.Endpoint;

import frames.QueuedFrame;

import java.util.Comparator;

// Kind 23 orders endpoints by priority; kind 25 orders queued frames by their wrapped 16-bit index.
public final class DispatchComparator implements Comparator<Object> {
    public final int kind;

    public DispatchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 23) {
            return Integer.compare(((Endpoint) a).priority, ((Endpoint) b).priority);
        }
        return FrameQueue.wrapDistance(((QueuedFrame) a).frame.index, ((QueuedFrame) b).frame.index);
    }
}
