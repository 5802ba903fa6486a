/*
 * Opens PictureSelector's external full-screen preview, with Glide loading the images.
 */
package preview

import android.content.Context
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import imaging.GlideEngine

object MediaPreviewHelper {
    /** Opens the full-screen preview of list at position; context must be an activity. */
    fun openPreview(context: Context, position: Int, list: ArrayList<LocalMedia>, listener: OnExternalPreviewEventListener?) {
        // The chain sets Glide as the image engine and hands listener the preview's events, then
        // starts the preview activity at position in list.
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideEngine.instance)
            .setExternalPreviewEventListener(listener)
            .startActivityPreview(position, false, list)
    }
}
