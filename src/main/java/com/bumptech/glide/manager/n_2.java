package com.bumptech.glide.manager;

/** A pool factory: d() makes a new pooled object. */
public interface n_2 {
    Object d();
}
