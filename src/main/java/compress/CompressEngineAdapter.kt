package compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File

/** Re-encodes each picked image as a JPEG at quality 80 in the cache; what can't be decoded is kept as it is. */
class CompressEngineAdapter : CompressFileEngine {
    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener) {
        for (uri in source) {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                call.onCallback(uri.toString(), null)
                continue
            }
            val out = File(context.cacheDir, "compress_${System.nanoTime()}.jpg")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            call.onCallback(uri.toString(), out.absolutePath)
        }
    }
}
