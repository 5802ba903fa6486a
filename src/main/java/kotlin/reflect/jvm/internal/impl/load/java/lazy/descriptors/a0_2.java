package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The camera's request monitor: b holds the futures of the capture requests still running. */
public final class a0_2 {
    public final List<Object> b = new CopyOnWriteArrayList<>();
}
