package androidx.profileinstaller;

import java.io.Serializable;

/** Receives the profile installer's result codes. */
public interface c_2 {
    void f(int code, Serializable data);
}
