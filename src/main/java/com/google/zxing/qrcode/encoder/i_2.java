package com.google.zxing.qrcode.encoder;

/** The floating web window helper: b is its window state (2 = panel shown), e its panel, f the parked file chooser callback. */
public class i_2 {
    public int b;
    public Object e;
    public Object f;
}
