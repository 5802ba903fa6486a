/*
 * A click listener that does nothing until clicked. Its constructors store up to four objects, and
 * onClick casts and reads them for one action: joining a group call, applying a player track
 * choice, starting an app-upgrade download, installing a throttled click handler, or opening an
 * image preview with a forward option. The dispatcher keeps no state of its own and changes none
 * of its fields, so one instance gives the same action on every click.
 */
package com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall

import util.AppUtils
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.config.AppConfig
import com.chat.base.entity.AppVersion
import com.chat.base.entity.ImagePopupBottomSheetItem
import com.chat.uikit.R
import com.chat.uikit.enity.WKPinnedMsg
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.common.collect.ImmutableList
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.lorvevan.wukongim.msgmodel.WKImageContent
import trackselection.TrackParams
import trackselection.TrackParamsBuilder
import app.chat.task.TrackEntry
import app.chat.task.TrackListAdapter
import sticker.PopupHelper
import upgrade.UpgradeHandler
import image.ImageForwardClick
import image.ImageGridAdapter
import image.PinnedImageAdapter
import image.PinnedImageForwardClick

/**
 * One listener serves five click actions. kind picks the branch, and first–fourth hold its arguments,
 * cast per branch, so they must match the kind or onClick throws ClassCastException.
 */
class ClickDispatcher : View.OnClickListener {
    /**
     * 0 to 4 pick their own branches, and any other value falls into the pinned-image preview.
     */
    @JvmField
    val kind: Int

    /**
     * This holds the owner the action runs on, such as a call view, adapter or upgrade handler. In
     * kind 3 it holds the view that gets the throttled listener.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * item is stored in second and url in third, the reverse of the parameter order; branch 4 and the
     * else branch read them that way.
     */
    constructor(adapter: BaseQuickAdapter<*, *>, url: String, item: Any?, holder: Any?, kind: Int) {
        this.kind = kind
        first = adapter
        third = url
        second = item
        fourth = holder
    }

    // The action taken depends on the kind passed in
    override fun onClick(view: View) {
        when (kind) {
            // The clicked view is passed to the join request along with the room id, the string
            // and the media type.
            0 -> JoinInGroupCallView.requestJoin(
                first as JoinInGroupCallView,
                second as TUICommonDefine.RoomId,
                third as String,
                fourth as TUICallDefine.MediaType,
                view
            )

            1 -> {
                val trackAdapter = first as TrackListAdapter
                val player = second as Player
                // Nothing changes, and the settings window stays open, unless command 29 (set track
                // selection parameters) is available.
                if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    // The new parameters start from the player's current ones. E.g. an entry with
                    // trackIndex 2 gives an override that selects track 2 of the group in third.
                    val params = player.trackSelectionParameters
                    val builder = TrackParamsBuilder(params)
                    val entry = fourth as TrackEntry
                    val indices = ImmutableList.of(entry.trackIndex)
                    val group = third as TrackGroup
                    val trackOverride = TrackSelectionOverride(group, indices)
                    val overrideGroup = trackOverride.mediaTrackGroup
                    // Clearing overrides of the same track type first means the new override
                    // replaces any earlier choice for that type instead of adding to it.
                    builder.clearOverridesOfType(overrideGroup.type)
                    builder.addOverride(trackOverride)
                    // Re-enables the entry's track type, so the choice takes effect even if that
                    // type was disabled.
                    builder.enableTrackType(entry.group.mediaTrackGroup.type)
                    player.trackSelectionParameters = TrackParams(builder)
                    // The adapter learns the chosen name only after the parameters are written
                    // back to the player.
                    trackAdapter.onTrackSelected(entry.trackName)
                    trackAdapter.controlView.settingsWindow.dismiss()
                }
            }

            2 -> {
                val updater = first as UpgradeHandler
                val version = second as AppVersion
                val isForce = version.is_force
                val activity = fourth as Activity
                // When is_force is anything but 1 (e.g. 0), the dialog closes before the download.
                // When it is 1, the dialog stays and the progress bar is shown with a maximum of
                // 100. Both paths download from the resolved URL.
                if (isForce != 1) {
                    (third as AlertDialog).dismiss()
                    updater.startDownload(activity, version.app_version, AppConfig.resolveUrl(version.download_url))
                } else {
                    (updater.progressBar as ProgressBar).max = 100
                    (updater.progressBar as ProgressBar).visibility = View.VISIBLE
                    updater.startDownload(activity, version.app_version, AppConfig.resolveUrl(version.download_url))
                }
            }

            3 -> {
                // A null interval becomes 1000 and a null flag becomes true. The listener to wrap
                // comes from fourth.
                val interval = second as Int?
                val clickInterval = interval ?: 1000
                val flag = third as Boolean?
                val isGlobal = flag ?: true
                AppUtils.setSingleClick(first as View, clickInterval, isGlobal, fourth as View.OnClickListener)
            }

            4 -> {
                // The preview holds one image, the holder's imageView, at index 0. Its only menu
                // item forwards the WKImageContent in fourth.
                val preview = (second as BaseViewHolder).getView<ImageView>(R.id.imageView)
                val adapter = first as ImageGridAdapter
                val views = ArrayList<ImageView>()
                views.add(preview)
                val urls = ArrayList<String>()
                urls.add(third as String)
                val items = ArrayList<ImagePopupBottomSheetItem>()
                val forwardText = adapter.context.getString(R.string.forward)
                val msgForward = R.mipmap.msg_forward
                val content = fourth as WKImageContent
                val forwardClick = ImageForwardClick(content, adapter)
                items.add(ImagePopupBottomSheetItem(forwardText, msgForward, forwardClick))
                PopupHelper.showImagePreview(adapter.context, null, urls, views, preview, 0, items, null, null)
            }

            else -> {
                val adapter = first as PinnedImageAdapter
                // A fresh image content is built from the url and the pinned message's size and
                // local path, and it backs the forward action.
                val content = WKImageContent()
                val url = third as String
                content.url = url
                val payload = (second as WKPinnedMsg.MessagesDTO).payload
                content.width = payload.width
                content.height = payload.height
                content.localPath = payload.localPath
                val context = adapter.context
                val preview = (fourth as BaseViewHolder).getView<ImageView>(R.id.imageView)
                val views = ArrayList<ImageView>()
                views.add(preview)
                val urls = ArrayList<String>()
                urls.add(url)
                val items = ArrayList<ImagePopupBottomSheetItem>()
                val forwardText = context.getString(R.string.forward)
                val msgForward = R.mipmap.msg_forward
                val forwardClick = PinnedImageForwardClick(content, context)
                items.add(ImagePopupBottomSheetItem(forwardText, msgForward, forwardClick))
                PopupHelper.showImagePreview(context, null, urls, views, preview, 0, items, null, null)
            }
        }
    }
}
