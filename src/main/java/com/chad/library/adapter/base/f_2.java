package com.chad.library.adapter.base;

/** BaseProviderMultiAdapter under the name that the preview callbacks use. */
public abstract class f_2<T> extends BaseProviderMultiAdapter<T> {
}
