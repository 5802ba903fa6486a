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
 * One listener serves five click actions. a picks the branch, and b–e hold its arguments, cast per
 * branch, so they must match the kind or onClick throws ClassCastException.
 */
class a_2 : View.OnClickListener {
    @JvmField
    val a: Int

    @JvmField
    val b: Any?

    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    constructor(i: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        a = i
        b = first
        c = second
        d = third
        e = fourth
    }

    /**
     * item is stored in c and url in d, the reverse of the parameter order; branch 4 and the else
     * branch read them that way.
     */
    constructor(adapter: BaseQuickAdapter<*, *>, url: String, item: Any?, holder: Any?, i: Int) {
        a = i
        b = adapter
        d = url
        c = item
        e = holder
    }

    // The action taken depends on the kind passed in "a"
    override fun onClick(view: View) {
        when (a) {
            0 -> JoinInGroupCallView.b(
                b as JoinInGroupCallView,
                c as TUICommonDefine.RoomId,
                d as String,
                e as TUICallDefine.MediaType,
                view
            )

            1 -> {
                val trackAdapter = b as TrackListAdapter
                val player = c as Player
                // Nothing changes, and the settings window stays open, unless command 29 (set track
                // selection parameters) is available.
                if (player.isCommandAvailable(29)) {
                    val params = player.trackSelectionParameters
                    val builder = TrackParamsBuilder(params)
                    val entry = e as TrackEntry
                    val indices = ImmutableList.of(entry.trackIndex)
                    val group = d as TrackGroup
                    val trackOverride = TrackSelectionOverride(group, indices)
                    val overrideGroup = trackOverride.mediaTrackGroup
                    // Earlier overrides of this type are cleared first, so only the chosen track
                    // stays overridden.
                    builder.clearOverridesOfType(overrideGroup.type)
                    builder.addOverride(trackOverride)
                    builder.enableTrackType(entry.group.mediaTrackGroup.type)
                    player.trackSelectionParameters = TrackParams(builder)
                    trackAdapter.onTrackSelected(entry.trackName)
                    trackAdapter.controlView.settingsWindow.dismiss()
                }
            }

            2 -> {
                val updater = b as UpgradeHandler
                val version = c as AppVersion
                val isForce = version.is_force
                val activity = e as Activity
                // A forced update (is_force == 1) keeps the dialog open and shows the progress
                // bar, scaled to 100. Both paths start the same download.
                if (isForce != 1) {
                    (d as AlertDialog).dismiss()
                    updater.startDownload(activity, version.app_version, AppConfig.resolveUrl(version.download_url))
                } else {
                    (updater.progressBar as ProgressBar).max = 100
                    (updater.progressBar as ProgressBar).visibility = View.VISIBLE
                    updater.startDownload(activity, version.app_version, AppConfig.resolveUrl(version.download_url))
                }
            }

            3 -> {
                // A null interval or flag falls back to 1000 and true.
                val interval = c as Int?
                val i = interval ?: 1000
                val flag = d as Boolean?
                val z1 = flag ?: true
                AppUtils.setSingleClick(b as View, i, z1, e as View.OnClickListener)
            }

            4 -> {
                val preview = (c as BaseViewHolder).getView<ImageView>(R.id.imageView)
                val adapter = b as ImageGridAdapter
                val views = ArrayList<ImageView>()
                views.add(preview)
                val urls = ArrayList<String>()
                urls.add(d as String)
                val items = ArrayList<ImagePopupBottomSheetItem>()
                val forwardText = adapter.context.getString(R.string.forward)
                val msgForward = R.mipmap.msg_forward
                val content = e as WKImageContent
                val forwardClick = ImageForwardClick(content, adapter)
                items.add(ImagePopupBottomSheetItem(forwardText, msgForward, forwardClick))
                // The preview opens at index 0, the only image in the list.
                PopupHelper.showImagePreview(adapter.context, null, urls, views, preview, 0, items, null, null)
            }

            else -> {
                // Any kind other than 0–4 lands here. The image content is rebuilt from the pinned
                // message payload instead of being passed in.
                val adapter = b as PinnedImageAdapter
                val content = WKImageContent()
                val url = d as String
                content.url = url
                val payload = (c as WKPinnedMsg.MessagesDTO).payload
                content.width = payload.width
                content.height = payload.height
                content.localPath = payload.localPath
                val context = adapter.context
                val preview = (e as BaseViewHolder).getView<ImageView>(R.id.imageView)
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
