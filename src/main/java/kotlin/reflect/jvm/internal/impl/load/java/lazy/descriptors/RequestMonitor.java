package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The camera's request monitor: futures holds the futures of the capture requests still running. */
public final class RequestMonitor {
    public final List<Object> futures = new CopyOnWriteArrayList<>();
}
