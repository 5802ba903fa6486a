/*
 * Handles a click on one entry of a message preview's popup menu. Every branch first runs the
 * popup holder's dismissAction, and then kind picks the work. Kind 0 sends the shown message's
 * content to the chat chooser through ArrayPools under "chat_show_choose_chat". Kind 1 runs the
 * PreviewAction. Any other kind locates the message in the chat by clientMsgNO and closes the
 * preview. In the message branches, arguments.type 0 means the host is a CustomPreviewFragment
 * whose messageData pairs the message list with a ChatPreviewCallback; any other type means a
 * CustomImageViewerPopup whose DatabaseSession pairs the list with an ImagePreviewCallback.
 */
package sticker;

import android.view.View;

import chatadapter.MessageListAdapter;
import callback.MessageContentCallback;
import chat.ChatPreviewCallback;
import chat.ImagePreviewCallback;
import app.dispatch.DispatchHolder;
import menu.MenuTarget;
import pool.ArrayPools;
import popup.PopupMenuHolder;
import preview.PreviewAction;
import request.ChooseChatRequest;
import session.DatabaseSession;
import app.prdownloader.MultiTypeWrapper;

import com.chat.base.glide.preview.CustomPreviewFragment;
import com.chat.base.views.CustomImageViewerPopup;
import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;

public final class ChatMenuClickListener implements android.view.View.OnClickListener {
    /**
     * Its popup must be a PopupMenuHolder, because every branch casts it before running
     * dismissAction.
     */
    public final MenuTarget target;
    /**
     * Carries the host, the host type and the message position. The position is narrowed to int
     * and used as an index into the host's message list, so an out-of-range value throws.
     */
    public final PreviewAction arguments;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ((PopupMenuHolder) target.popup).dismissAction.run();
                PreviewAction args = this.arguments;
                // Both inner cases return, so kind 0 never falls through into the kind 1 branch.
                switch (args.type) {
                    case 0:
                        CustomPreviewFragment fragment = (CustomPreviewFragment) args.host;
                        DispatchHolder holder = fragment.messageData;
                        // Without message data nothing is forwarded, but the popup has already
                        // been dismissed.
                        if (holder != null) {

                            WKMsg msg = ((WKMsg) ((ArrayList) holder.primary).get(((int) args.position)));
                            WKMessageContent content = msg.baseContentMsgModel;
                            // Fragment hosts build the request with 21 and the chat callback,
                            // while popup hosts use 19 and the image callback; otherwise the two
                            // paths match.
                            ArrayPools.arrayPool.invoke(new ChooseChatRequest(new MultiTypeWrapper(new MessageContentCallback(21

                                    , content, (ChatPreviewCallback) holder.secondary), 15), content), "chat_show_choose_chat");
                        }
                        return;
                    default:
                        CustomImageViewerPopup viewerPopup = (CustomImageViewerPopup) args.host;
                        DatabaseSession previewSession = viewerPopup.messageData;
                        if (previewSession != null) {
                            WKMsg popupMsg = ((WKMsg) ((ArrayList) previewSession.first).get(((int) args.position)));
                            WKMessageContent popupContent = popupMsg.baseContentMsgModel;
                            ArrayPools.arrayPool.invoke(new ChooseChatRequest(new MultiTypeWrapper(new MessageContentCallback(19

                                    , popupContent, (ImagePreviewCallback) previewSession.second), 15), popupContent), "chat_show_choose_chat");
                        }
                        return;
                }
            }
            case 1: {
                ((PopupMenuHolder) this.target.popup).dismissAction.run();
                PreviewAction action = this.arguments;
                // Runs whatever work the action itself carries; no message lookup happens on this
                // path.
                action.execute();
                return;
            }
            default: {
                ((PopupMenuHolder) this.target.popup).dismissAction.run();
                PreviewAction args = this.arguments;
                switch (args.type) {
                    case 0:
                        CustomPreviewFragment fragment = (CustomPreviewFragment) args.host;
                        DispatchHolder holder = fragment.messageData;
                        // Missing message data skips the lookup, but the host activity is still
                        // finished below.
                        if (holder != null) {
                            WKMsg msg = ((WKMsg) ((ArrayList) holder.primary).get(((int) args.position)));
                            String clientMsgNO = msg.clientMsgNO;
                            // The adapter must be a MessageListAdapter whose chatContext is a
                            // ChatActivity, and locateMessage is handed the message's clientMsgNO.
                            com.chad.library.adapter.base.BaseProviderMultiAdapter chatAdapter = ((ChatPreviewCallback) holder.secondary).getAdapter();
                            ((ChatActivity) ((MessageListAdapter) chatAdapter).chatContext).locateMessage(clientMsgNO);
                        }
                        fragment.requireActivity().finish();
                        return;
                    default:
                        CustomImageViewerPopup viewerPopup = (CustomImageViewerPopup) args.host;
                        DatabaseSession previewSession = viewerPopup.messageData;
                        if (previewSession != null) {
                            int position = ((int) args.position);
                            com.chad.library.adapter.base.BaseProviderMultiAdapter adapter = ((ImagePreviewCallback) previewSession.second).getAdapter();
                            MessageListAdapter messageAdapter = (MessageListAdapter) adapter;
                            String popupClientMsgNO = ((WKMsg) ((ArrayList) previewSession.first).get(position)).clientMsgNO;
                            ((ChatActivity) messageAdapter.chatContext).locateMessage(popupClientMsgNO);
                        }
                        // The popup variant closes by dismissing itself, where the fragment
                        // variant finishes its activity.
                        viewerPopup.dismissPopup();
                        return;
                }
            }
        }
    }

    /**
     * kind is fixed here and selects the branch on every click.
     */
    public ChatMenuClickListener(MenuTarget target, PreviewAction arguments, int kind) {
        this.kind = kind;
        this.target = target;
        this.arguments = arguments;
    }
}
