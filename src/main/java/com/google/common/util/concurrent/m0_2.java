package com.google.common.util.concurrent;

/** Guava's ListenableFuture under the name its callers use. */
public interface m0_2<V> extends ListenableFuture<V> {
}
