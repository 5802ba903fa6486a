package app.chat.task

import android.widget.PopupWindow
import android.widget.TextView

/** The track list of the player's settings window; a picked track's name shows on the label. */
class TrackListAdapter(@JvmField val controlView: TrackSettings) {
    fun onTrackSelected(name: String) {
        controlView.label.text = name
    }

    class TrackSettings(@JvmField val settingsWindow: PopupWindow, @JvmField val label: TextView)
}
