package trackgroups

import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray

// ExoPlayer's track groups and loaders, under the names that the HLS code uses.
typealias FormatGroup = TrackGroup
typealias LoadSource = SequenceableLoader

fun FormatGroupArray(groups: Array<FormatGroup?>) = TrackGroupArray(*groups.requireNoNulls())

interface LoadCallback : SequenceableLoader.Callback<SequenceableLoader> {
    fun onContinueLoading(source: LoadSource)

    override fun onContinueLoadingRequested(source: SequenceableLoader) = onContinueLoading(source)
}
