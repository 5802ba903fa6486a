// Stand-in for CameraX camera2's CamcorderProfileHelper, which served CameraX versions no longer
// carry: the camcorder-profile lookup that a camera's quality checks go through.
package androidx.camera.camera2.internal;

import android.media.CamcorderProfile;

public interface CamcorderProfileHelper {
    boolean hasProfile(int cameraId, int quality);

    CamcorderProfile get(int cameraId, int quality);
}
