package com.google.common.reflect;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.callbacks.EntryOwner;
import imaging.MediaSelectCallback;

/**
 * Visits one map entry of an owner (DispatchRunnable id 1); what the visit does is not known yet.
 * Kind 29 is the album picker's result: MediaHelper.openGallery builds it with the helper, the
 * activity and the caller's MediaSelectCallback, which gets the picked media.
 */
public class GalleryResultCallback implements OnResultCallbackListener<LocalMedia> {
    public Object target;
    public Object owner;
    public Object callback;
    public int kind;

    public GalleryResultCallback() {
    }

    public GalleryResultCallback(Object owner, Object target, Object callback, int kind, byte flag) {
        this.owner = owner;
        this.target = target;
        this.callback = callback;
        this.kind = kind;
    }

    public void visitEntry(EntryOwner owner, Map.Entry entry) {
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        ((MediaSelectCallback) callback).onResult(result);
    }

    @Override
    public void onCancel() {
    }

    /** Deletes a file left from an earlier try, so a download starts on a clean path. */
    public static void deleteIfExists(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
