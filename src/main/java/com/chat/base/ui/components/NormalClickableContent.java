package com.chat.base.ui.components;

/** Clickable text content; the link holders themselves are app.dispatch.DispatchHolder(type, content). */
public final class NormalClickableContent {
    public enum NormalClickableTypes {
        Other
    }
}
