package sticker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Resources in use, counted per key, and those whose last reference was released. */
public class RefCountedPool {
    public int pending;
    public final HashMap<PoolKey, Integer> refCounts = new HashMap<>();
    public final Set<PoolKey> active = new HashSet<>();
    public final List<PoolKey> released = new ArrayList<>();
}
