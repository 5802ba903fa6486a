package api;

import java.util.ArrayList;

/** Receives the files that a picker chose. */
public interface FileCallback {
    void finishWithResult(ArrayList list);
}
