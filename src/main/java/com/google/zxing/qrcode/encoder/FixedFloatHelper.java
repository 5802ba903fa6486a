package com.google.zxing.qrcode.encoder;

/** The floating web window helper: its window state (2 = panel shown), its panel and the parked file chooser callback. */
public class FixedFloatHelper {
    public int windowState;
    public Object panel;
    public Object filePathCallback;
}
