package androidx.profileinstaller;

import java.io.Serializable;

/** Receives the profile installer's result codes. */
public interface ResultCodeCallback {
    void onResultCode(int code, Serializable data);
}
