package imaging

import com.luck.picture.lib.entity.LocalMedia

/** Gets the media picked in the album picker. */
fun interface MediaSelectCallback {
    fun onResult(list: List<LocalMedia>)
}
