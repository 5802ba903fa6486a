package com.bumptech.glide.load.resource.bitmap;

/** A decoded drawable resource: the drawable and its kind (2: animated image). */
public final class DecodedDrawable {
    public final Object drawable;
    public final int kind;

    public DecodedDrawable(Object drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }
}
