package com.bumptech.glide.load.resource.bitmap;

/** A decoded drawable resource: a the drawable, b its kind (2: animated image). */
public final class b0_2 {
    public final Object a;
    public final int b;

    public b0_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }
}
