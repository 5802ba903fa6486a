package com.google.common.collect;

import java.util.Iterator;
import java.util.List;

/** Iterator and list helpers: H is the next element or a default, G the last element. */
public final class a6_2 {
    public static <T> T H(Iterator<? extends T> iterator, T defaultValue) {
        return Iterators.getNext(iterator, defaultValue);
    }

    public static <T> T G(List<T> list) {
        return Iterables.getLast(list);
    }
}
