package com.google.common.reflect;

import java.util.Map;

import app.callbacks.EntryOwner;

/** Visits one map entry of an owner (DispatchRunnable id 1); what the visit does is not known yet. */
public abstract class x_2 {
    public Object b;

    public abstract void m(EntryOwner owner, Map.Entry entry);
}
