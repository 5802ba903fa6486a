package arrays;

import java.util.ArrayList;

/** Collects the elements of an array argument of an annotation. */
public final class ArrayCollector {
    public final ArrayList<Object> elements = new ArrayList<>();
}
