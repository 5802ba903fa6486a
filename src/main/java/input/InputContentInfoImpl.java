/*
 * Describes committed input content without exposing the platform class in its signatures.
 */
package input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoImpl {
    ClipDescription getDescription();

    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();

    Object getContentInfo();
}
