package com.google.common.reflect;

import java.io.File;
import java.util.Map;

import app.callbacks.EntryOwner;

/** Visits one map entry of an owner (DispatchRunnable id 1); what the visit does is not known yet. */
public abstract class x_2 {
    public Object b;

    public abstract void m(EntryOwner owner, Map.Entry entry);

    /** Deletes a file left from an earlier try, so a download starts on a clean path. */
    public static void q(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
