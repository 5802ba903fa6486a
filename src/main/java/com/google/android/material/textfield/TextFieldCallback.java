package com.google.android.material.textfield;

/** A text-field callback that MultiCallback declares; none of its members is called. */
public interface TextFieldCallback {
}
