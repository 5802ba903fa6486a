package com.google.android.material.textfield;

/** A text-field callback that q1_2 declares; none of its members is called. */
public interface TextFieldCallback {
}
