/*
 * Routes many unrelated listener and callback interfaces through one class. Each instance carries
 * an integer kind plus a target and a payload, and each interface method casts those two fields to
 * the types its branch expects and passes them on. Methods that serve several callers of the same
 * shape switch on kind, and the default branch takes every kind not listed; single-purpose methods
 * ignore kind. Callers must pair a kind with target and payload objects of matching types, since a
 * mismatch fails as a ClassCastException only when the callback runs. Some branches build new
 * instances to chain a further request, as onClick() does with kind 4, whose reply is handled in
 * onResult(int, String).
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.Logger;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.processing.util.GLUtils;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseModel;
import com.chat.base.common.ChannelListListener;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.WKChannelState;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.views.captcha.CaptchaResultListener;
import com.chat.base.views.captcha.CaptchaSliderView;
import com.chat.login.ui.IDSettingActivity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.contacts.NewFriendsActivity;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.enity.MailListEntity;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.fragment.MyFragment;
import com.chat.uikit.group.GroupDetailActivity;
import com.chat.uikit.group.UpdateGroupNameActivity;
import com.chat.uikit.search.MailListActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lorvevan.tsdd.demo.MainActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IUploadAttacResultListener;
import com.lorvevan.wukongim.message.WKConnection;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.msgmodel.WKMixedMessageContent;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import results.CommonResultListener;
import conversation.ConversationMenu;
import endpoint.MenuAction;
import endpoint.MenuEntry;
import endpoint.OptionClickListener;
import endpoint.SyncTask;
import forward.MessageListAdapter;
import forward.TipAction;
import friend.FriendModel;
import friend.FriendModelHolder;
import friend.FriendService;
import labelmenu.SaveLabelTask;
import labelmodel.LabelModel;
import maillist.MailListItemHandler;
import maillist.MailListListener;
import message.MsgModel;
import message.MsgModelHolder;
import net.ResultConsumer;
import newfriends.NewFriendsAdapter;
import app.chat.listener.NewFriendsClickListener;
import pool.ArrayPools;
import presenter.LoginPresenter;
import presenter.LoginView;
import preview.TexturePreview;
import race.ServerRaceListener;
import app.helper.UiHelper;
import selection.LanguageTrackInfo;
import selection.TrackInfoFactory;
import selection.VideoTrackInfo;
import sticker.ChannelStateListener;
import sticker.ListUtils;
import sticker.TextResultListener;
import sticker.Toaster;
import tipbar.TipBar;
import upload.UploadCallback;
import user.UserInfoListener;
import user.UserModelHolder;
import user.UserService;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} and {@code payload}
 * hold the objects the selected branch works on.
 */
public final class DispatchCallback implements
    SurfaceRequest.TransformationInfoListener,
    ChannelStateListener,
    ObservableOnSubscribe,
    PopupMenuItem.IClick,
    CommonResultListener,
    CallbackToFutureAdapter.Resolver,
    ImageReaderProxy.OnImageAvailableListener,
    ServerRaceListener,
    OptionClickListener,
    IUploadAttacResultListener,
    ChannelListListener,
    UserInfoListener,
    CaptchaResultListener,
    Consumer,
    TextResultListener,
    TrackInfoFactory {
    
    /**
     * Picks the branch in the methods that switch on it; a value a method does not list goes to
     * that method's default case, so one kind value can mean different things in different
     * methods.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on, such as an activity, fragment, adapter,
     * presenter or camera object; its expected type depends on kind and on which interface method
     * is called.
     */
    public final Object target;
    /**
     * Extra data for the branch, such as a channel, a phone or login string, a file, a view holder
     * or a surface; like target, its type is fixed only by kind and the method called.
     */
    public final Object payload;

    /**
     * Stores the three values unchecked, so a wrong type is only detected when a callback casts
     * it.
     */
    public DispatchCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Kind 2 treats target as a ContactsActivity; every other kind assumes a ContactsFragment.
        // Both hand the emitter on unchanged, so the static helper decides what to emit and when
        // to complete.
        switch (kind) {
            case 2:
                ContactsActivity.subscribeChannel((ContactsActivity) target, (WKChannel) payload, emitter);
                return;
            default:
                ContactsFragment.subscribeChannel((ContactsFragment) target, (WKChannel) payload, emitter);
                return;
        }
    }

    /**
     * Error side of an upload subscription; UploadConsumer.accept builds this with kind 24, the
     * UploadCallback as target and the file being uploaded as payload. It logs the throwable's
     * message, removes the file if it still exists, then reports the message. With a null target
     * only the log line runs and the file is left in place.
     */
    @Override
    public void accept(Object error) {
        Throwable throwable = (Throwable) error;
        Log.d("TAG", "realUpload: \u4e0a\u4f20\u5931\u8d25\uff1a" + throwable.getMessage());
        UploadCallback callback = (UploadCallback) this.target;
        if (callback != null) {
            // The file is deleted before onError runs, so the callback sees it already gone.
            File file = (File) payload;
            if (file != null && file.exists()) {
                file.delete();
            }
            callback.onError(throwable.getMessage());
        }
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        // The SurfaceFilter in target owns the renderer; the SurfaceRequest in payload supplies
        // the dynamic range for the format choice.
        SurfaceFilter filter = (SurfaceFilter) this.target;
        // getClass() makes a null target fail here, before any state is read.
        filter.getClass();
        GLUtils.InputFormat inputFormat = GLUtils.InputFormat.DEFAULT;
        // YUV input is chosen only when both the request's condition and the transformationInfo flag hold.
        // Otherwise the format stays DEFAULT.
        if (((SurfaceRequest) this.payload).getDynamicRange().is10BitHdr() && transformationInfo.hasCameraTransform()) {
            inputFormat = GLUtils.InputFormat.YUV;
        }
        PlaybackHolder renderer = filter.renderer;
        boolean shouldBeInitialized = true;

        // Both checks run before the renderer is touched, so a call off the GL thread or before
        // setup never mutates inputFormat.
        GLUtils.checkInitializedOrThrow(renderer.initialized, shouldBeInitialized);
        GLUtils.checkGlThreadOrThrow(renderer.glThread);
        // Comparing first means a repeated update with the same format does not reactivate the
        // renderer; activate is given the current activeOutput, so the renderer is set up again
        // against the same output.
        if (renderer.inputFormat != inputFormat) {
            renderer.inputFormat = inputFormat;
            renderer.activate(renderer.activeOutput);
        }
    }

    /**
     * Passes the captcha outcome to the login activity together with the phone string captured
     * when this callback was built.
     */
    @Override
    public void onCaptchaResult(CaptchaSliderView view, CaptchaSliderView.CaptchaResult result) {
        String phone = (String) this.payload;
        WKLoginActivity.handleCaptchaResult((WKLoginActivity) this.target, phone, view, result);
    }

    /**
     * On code 200 copies only limit, account_count and password_new_set from the synced user into
     * the stored UserConfig entry, then schedules the SyncTask in payload again so the periodic
     * sync keeps running. Any other code logs, shows the retry toast and does not reschedule from
     * this callback.
     */
    @Override
    public void onUserInfoSynced(int code, String message, UserInfo userInfo) {
        Fragment fragment = (MyFragment) this.target;
        Object refreshHelper = this.payload;
        if (code == 200) {
            // A 200 reply with null userInfo still reschedules and leaves the saved profile as it
            // was.
            if (userInfo != null) {
                UserInfoEntity userInfoEntity = UserConfig.getUserInfo();
                userInfoEntity.limit = userInfo.limit;
                userInfoEntity.account_count = userInfo.account_count;
                userInfoEntity.password_new_set = userInfo.password_new_set;
                UserConfig.saveUserInfo(userInfoEntity);
            }
            // The SyncTask holds its own scheduler, and scheduling itself again is what repeats
            // the sync.
            SyncTask syncTask = (SyncTask) refreshHelper;
            syncTask.scheduler.schedule(syncTask);
            return;
        }
        Log.d("SyncData", "onNext: \u5b9a\u65f6\u4efb\u52a1\u83b7\u53d6\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
        Toaster toaster = Toaster.INSTANCE;
        // The toast text is resolved through the fragment, so it must still be attached to a
        // context when a failure arrives.
        String retryText = fragment.getString(com.chat.uikit.R.string.common_retry);

        toaster.show(retryText);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        // The event is passed on with the SafeCloseImageReaderProxy from target instead of the raw
        // reader, so the listener in payload reads images through the wrapper.
        SafeCloseImageReaderProxy safeCloseReader = (SafeCloseImageReaderProxy) this.target;
        safeCloseReader.getClass();
        ((ImageReaderProxy.OnImageAvailableListener) this.payload).onImageAvailable(safeCloseReader);
    }

    @Override
    public void onBootInfo(BootInfo boot) {
        // Passes the server race result to MainActivity along with the phone string saved in
        // payload.
        String phone = (String) this.payload;
        MainActivity.handleBootInfo((MainActivity) this.target, phone, boot);
    }

    @Override
    public void onChannelStateChanged(WKChannelState channelState) {
        // Sets isCalling to 1 or 0 on the first conversation row whose channelID equals payload,
        // by whether the state lists any calling participants, and refreshes only that row. A null
        // state or no matching row leaves the list unchanged.
        ChatFragment chatFragment = (ChatFragment) this.target;
        chatFragment.getClass();
        if (channelState != null) {
            // Worked out once before the scan, because the same flag applies to whichever row
            // matches.
            boolean calling = ListUtils.isNotEmpty(channelState.call_info.getCalling_participants());
            int limit = chatFragment.adapter.getData().size();
            int index = 0;
            while (index < limit) {
                if (((ChatConversationMsg) chatFragment.adapter.getData().get(index)).uiConversationMsg != null
                        && !TextUtils.isEmpty(((ChatConversationMsg) chatFragment.adapter.getData().get(index)).uiConversationMsg.channelID)) {
                    String channelId = ((ChatConversationMsg) chatFragment.adapter.getData().get(index)).uiConversationMsg.channelID;
                    // Rows without a conversation or with an empty channelID were skipped by the
                    // check above, so only real ids are compared with payload.
                    if (payload.equals(channelId)) {
                        ((ChatConversationMsg) chatFragment.adapter.getData().get(index)).isCalling = calling ? 1 : 0;
                        chatFragment.adapter.notifyItemChanged(index);
                        // Returning after the first hit leaves any later row for the same channel
                        // with its old flag.
                        return;
                    }
                }
                index = index + 1;
            }
        }
    }

    @Override
    public ImmutableList createTrackGroups(int index, TrackGroup availableTracks, int[] formatSupport) {
        // Kind 28 builds VideoTrackInfo entries, with target as the selector parameters and
        // payload as an int array indexed by index; every other kind builds LanguageTrackInfo with
        // payload as a language string. Both produce one entry per format in the group, in group
        // order.
        switch (kind) {
            case 28: {
                int groupIndex = ((int[]) payload)[index];
                DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) target;
                int screenWidth = parameters.viewportWidth;
                int screenHeight;
                int bestResolutionArea;
                // When either viewport dimension is unbounded the area limit is MAX_VALUE, which
                // later marks every track as within range.
                if (screenWidth == Integer.MAX_VALUE || (screenHeight = parameters.viewportHeight) == Integer.MAX_VALUE) {
                    bestResolutionArea = Integer.MAX_VALUE;
                } else {
                    // Looks for the smallest pixel area among tracks large enough to fill the
                    // viewport; tracks no bigger than that count as within range.
                    int resolutionArea = Integer.MAX_VALUE;
                    for (int i = 0; i < availableTracks.length; i++) {
                        Format track = availableTracks.getFormat(i);
                        // Formats with unknown or zero width or height take no part in the search.
                        if (track.width > 0 && track.height > 0) {
                            int trackScreenWidth = screenWidth;
                            int trackScreenHeight = screenHeight;
                            int trackWidth = track.width;
                            int trackHeight = track.height;

                            int targetWidth = trackScreenWidth;
                            int targetHeight = trackScreenHeight;
                            // When the viewport may rotate, its sides are swapped to match the
                            // track's orientation, e.g. a 1920x1080 track against a 1080x1920
                            // viewport is measured against a 1920x1080 target.
                            if (parameters.viewportOrientationMayChange) {
                                boolean trackIsLandscape = trackWidth > trackHeight;
                                boolean targetIsLandscape = trackScreenWidth > trackScreenHeight;
                                if (trackIsLandscape != targetIsLandscape) {
                                    int tmp = targetWidth;
                                    targetWidth = targetHeight;
                                    targetHeight = tmp;
                                }
                            }

                            // Cross-multiplying compares aspect ratios without division, and the
                            // viewport is then fitted to the track's shape. For a 1280x720 track
                            // and a 1920x1080 target both products are 1382400, so bestSize is
                            // (1920, ceil(1382400 / 1280)) = (1920, 1080).
                            int widthTimesTargetHeight = trackWidth * targetHeight;
                            int heightTimesTargetWidth = trackHeight * targetWidth;
                            Point bestSize;
                            if (widthTimesTargetHeight >= heightTimesTargetWidth) {
                                bestSize = new Point(targetWidth, Util.ceilDivide(heightTimesTargetWidth, trackWidth));
                            } else {
                                bestSize = new Point(Util.ceilDivide(widthTimesTargetHeight, trackHeight), targetHeight);
                            }

                            int trackResolutionArea = trackWidth * trackHeight;
                            // The 0.98 factor lets a track up to 2% under the fitted size still
                            // qualify, and the cast truncates, so 1920 * 0.98 = 1881.6 becomes
                            // 1881. Only the smallest qualifying area is kept.
                            if (trackWidth >= (int) (bestSize.x * 0.98F) && trackHeight >= (int) (bestSize.y * 0.98F) && trackResolutionArea < resolutionArea) {
                                resolutionArea = trackResolutionArea;
                            }
                        }
                    }
                    // If no track qualified, the area stays MAX_VALUE and every track is marked in
                    // range.
                    bestResolutionArea = resolutionArea;
                }

                ImmutableList.Builder resultBuilder = ImmutableList.builder();
                for (int i = 0; i < availableTracks.length; i++) {
                    int trackResolutionArea = availableTracks.getFormat(i).getPixelCount();
                    // getPixelCount gives -1 when a dimension is unknown, so such a track is in
                    // range only when the limit is MAX_VALUE.
                    boolean withinBestResolutionRange = bestResolutionArea == Integer.MAX_VALUE || (trackResolutionArea != -1 && trackResolutionArea <= bestResolutionArea);
                    int support = formatSupport[i];
                    resultBuilder.add(new VideoTrackInfo(index, availableTracks, i, parameters, support, groupIndex, withinBestResolutionRange));
                }
                return resultBuilder.build();
            }
            // The casts run inside the loop, so an empty group returns an empty list without
            // touching target or payload.
            default: {
                ImmutableList.Builder resultBuilder = ImmutableList.builder();
                for (int i = 0; i < availableTracks.length; i++) {
                    int support = formatSupport[i];
                    DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) target;
                    String languageFilter = (String) payload;
                    resultBuilder.add(new LanguageTrackInfo(index, availableTracks, i, parameters, support, languageFilter));
                }
                return resultBuilder.build();
            }
        }
    }

    public void onLoginResult(int code, String message, UserInfoEntity data) {
        String loginStr = (String) this.payload;

        // Kind 16 finishes a LoginPresenter login; every other kind treats target as an
        // IDSettingActivity. In both, payload is the login string.
        switch (kind) {
            case 16:
                LoginPresenter presenter = (LoginPresenter) this.target;
                // The view is held through a Reference, so each use reads get() again and is
                // skipped once the view has been cleared.
                Reference viewRef = presenter.viewRef;
                // A 200 reply with no data is shown as an error, as there is nothing to save.
                if (code == 200 && data != null) {
                    // The login string is attached to the entity before saving, so the stored
                    // login records what the user signed in with.
                    data.loginStr = loginStr;
                    LoginPresenter.saveLoginInfo(data);
                    if (viewRef.get() != null) {
                        ((LoginView) viewRef.get()).onLoginSuccess(data);
                    }
                } else if (viewRef.get() != null) {
                    ((LoginView) viewRef.get()).hideLoading();
                    // Code 110 asks the view to verify using the uid and phone from data instead
                    // of showing the message.
                    if (code == 110) {
                        ((LoginView) viewRef.get()).onVerifyRequired(data.uid, data.phone);
                    } else {
                        ((LoginView) viewRef.get()).showError(message);
                    }
                }
                break;
            default:
                IDSettingActivity activity = (IDSettingActivity) this.target;
                // On 200 with data: saves the login, stores the username under loginStr when one
                // is present, runs the login menu actions, then finishes.
                if (code == 200) {
                    if (data != null) {
                        activity.getClass();
                        LoginPresenter.saveLoginInfo(data);

                        boolean hasUsername = !TextUtils.isEmpty(data.username);

                        if (hasUsername) {
                            String username = data.username;
                            UserConfig.saveUsername(loginStr, username);
                        }

                        // Fetches the registered login_menus entries by that name; each entry with
                        // a non-null action is clicked in list order, all before the activity
                        // finishes.
                        ArrayList<MenuEntry> loginMenus = ArrayPools.arrayPool.invokes(activity.getApplication(), "login_menus");
                        if (ListUtils.isNotEmpty(loginMenus)) {
                            Iterator<MenuEntry> iterator = loginMenus.iterator();
                            do {
                                MenuAction menuAction;
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                MenuEntry entry = iterator.next();
                                Object action = entry.action;
                                if (action != null) {
                                    menuAction = (MenuAction) action;
                                    menuAction.onClick();
                                }
                            } while (true);
                        }
                        activity.finish();
                    } else {
                        // A 200 reply with no data shows a retry message and keeps the activity
                        // open.
                        activity.showToast(com.chat.login.R.string.login_error_retry);
                    }
                } else {
                    activity.showToast(message);
                }
                break;
        }
    }

    @Override
    public void onClick() {

        // The adapter's click listener leads to the NewFriendsActivity that will receive the
        // reply.
        NewFriendsAdapter adapter = (NewFriendsAdapter) this.target;

        NewFriendsClickListener newFriendsClickListener = adapter.listener;
        // These getClass() calls make a null listener, activity or model fail here.
        newFriendsClickListener.getClass();

        NewFriendsActivity newFriendActivity = newFriendsClickListener.activity;
        newFriendActivity.getClass();
        WKBaseModel baseModel = FriendModelHolder.INSTANCE;
        NewFriendEntity newFriendEntity = (NewFriendEntity) this.payload;
        String newFriendUid = newFriendEntity.apply_uid;

        // The server reply goes to a new kind 4 instance holding the activity and the same entity;
        // its onResult(int, String) removes the matching row.
        DispatchCallback callback = new DispatchCallback(4, newFriendActivity, newFriendEntity);
        baseModel.getClass();
        baseModel.request(WKBaseModel.createService(FriendService.class).deleteApply(newFriendUid), new ResultConsumer(callback, 15));
    }

    @Override
    public void onResult(String vercode) {
        // Sends an add-friend request for the mail-list entry in payload, passing both the entry's
        // stored vercode and the text received here, and leaves the reply to a MailListListener
        // for the activity.
        MailListActivity mailListActivity = (MailListActivity) this.target;
        mailListActivity.getClass();
        FriendModel friendModel = FriendModelHolder.INSTANCE;
        MailListEntity mailListEntity = (MailListEntity) this.payload;
        String uid = mailListEntity.uid;
        String entityVercode = mailListEntity.vercode;

        friendModel.applyAddFriend(uid, entityVercode, vercode, new MailListListener(mailListActivity));
    }

    @Override
    public void onUploadResult(boolean isSuccessUpload, WKMessageContent wkMessageContent) {
        // Passes the upload outcome to WKConnection along with the message in payload, so the
        // handler knows which message the upload was for.
        WKConnection.handleUploadResult((WKConnection) target, (WKMsg) payload, isSuccessUpload, wkMessageContent);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each branch arranges for completer to be set later and returns a label that
        // CallbackToFutureAdapter uses to describe the future.
        switch (kind) {
            case 5: {
                androidx.camera.core.CameraXStarter camera = (androidx.camera.core.CameraXStarter) target;
                camera.getClass();
                // Taken before execute() so it marks when initialization was requested, not when
                // the task starts on the executor.
                long initStartTimeMs = SystemClock.elapsedRealtime();
                Context applicationContext = (Context) payload;
                Executor executor = camera.executor;
                // The init task receives the same executor it runs on, along with the completer
                // and the start time.
                executor.execute(new androidx.camera.core.CameraXInitTask(camera, applicationContext, executor, 1, completer, initStartTimeMs));

                return "CameraX initInternal";
            }
            case 7: {
                SurfaceRequest cameraRequest = (SurfaceRequest) payload;
                cameraRequest.getClass();

                ((AtomicReference) target).set(completer);
                return "SurfaceRequest-surface-recreation(" + cameraRequest.hashCode() + ")";
            }
            default: {
                // Gives the Surface in payload to the preview's current SurfaceRequest; the direct
                // executor runs the result listener on whichever thread reports the result, and
                // completer is handed over wrapped as that listener.
                TexturePreview previewView = (TexturePreview) target;
                previewView.getClass();
                Logger.d("TextureViewImpl", "Surface set on Preview.");
                SurfaceRequest surfaceRequest = previewView.surfaceRequest;
                Executor executor = CameraXExecutors.directExecutor();
                CompleterConsumer wrapped = new CompleterConsumer(completer, 2);
                Surface surface = (Surface) payload;
                surfaceRequest.provideSurface(surface, executor, wrapped);

                // The label reads the preview's surfaceRequest again when it is built.
                return "provideSurface[request=" + previewView.surfaceRequest + " surface=" + surface + "]";
            }
        }
    }

    /**
     * Shortcut for the surface-recreation case: kind is fixed at 7 so attachCompleter stores the
     * completer into the AtomicReference.
     */
    public DispatchCallback(SurfaceRequest payload, AtomicReference target) {
        this.kind = 7;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void onResult(int code, String message) {
        switch (kind) {
            // Kind 4 removes the first row whose apply_uid matches the request in payload; if none
            // matches nothing is removed and no message is shown.
            case 4:
                NewFriendsActivity newFriendsActivity = (NewFriendsActivity) this.target;
                if (code == 200) {
                    for (int i = 0; i < newFriendsActivity.adapter.getData().size(); i++) {
                        if (((NewFriendEntity) newFriendsActivity.adapter.getData().get(i)).apply_uid.equals(((NewFriendEntity) this.payload).apply_uid)) {
                            newFriendsActivity.adapter.removeAt(i);
                            return;
                        }
                    }
                } else {
                    newFriendsActivity.showToast(message);
                }
                return;
            case 17:
                GroupDetailActivity.handleRequestResult((GroupDetailActivity) this.target, (String) this.payload, code, message);
                return;
            // On success the stored channel name is updated locally with channel type 2 and the
            // new name from payload before the screen closes; on failure the title loading
            // indicator is hidden so the user can try again.
            case 18:
                UpdateGroupNameActivity groupNameActivity = (UpdateGroupNameActivity) this.target;
                if (code == 200) {
                    groupNameActivity.getClass();
                    WKIM.getInstance().getChannelManager().updateName(groupNameActivity.channel.channelID, (byte) 2, (String) this.payload);
                    groupNameActivity.finish();
                } else {
                    groupNameActivity.hideTitleRightLoading();
                    groupNameActivity.showToast(message);
                }
                return;
            case 23:
                if (code == 200) {
                    // The position is read from the view holder when the reply arrives, so a row
                    // that moved while the request ran is still removed at its current index.
                    int clickPosition = ((BaseViewHolder) this.payload).getBindingAdapterPosition();
                    ((BaseQuickAdapter) this.target).removeAt(clickPosition);
                } else {
                    Toaster.INSTANCE.show(message);
                }
                return;
            // Default: target is a MailListItemHandler. On success the friend list is synced
            // again, with the reply handled through a MailListListener; on failure the message is
            // shown and the loading popup in payload is dismissed. This branch does not dismiss
            // the popup on success.
            default:
                MailListItemHandler handler = (MailListItemHandler) this.target;
                MailListActivity mailListActivity = handler.activity;
                if (code == 200) {
                    mailListActivity.getClass();

                    WKBaseModel baseModel = UserModelHolder.INSTANCE;
                    MailListListener listener = new MailListListener(mailListActivity);
                    baseModel.getClass();

                    baseModel.request(WKBaseModel.createService(UserService.class).syncFriends(), new UiHelper(listener, 8));
                    return;
                } else {
                    mailListActivity.showToast(message);
                    ((LoadingPopupView) this.payload).dismiss();
                    return;
                }
        }
    }

    @Override
    public void onClick(int clickType) {
        switch (kind) {
            case 1:

                ChooseContactsActivity chooseContactsActivity = (ChooseContactsActivity) this.target;
                chooseContactsActivity.getClass();

                // clickType 1 runs a SaveLabelTask for the selected contacts under save_label and
                // then finishes; any other value finishes without saving.
                if (clickType == 1) {

                    ArrayList selectedContacts = (ArrayList) this.payload;

                    ArrayPools.arrayPool.invoke(new SaveLabelTask(chooseContactsActivity, selectedContacts), "save_label");
                    chooseContactsActivity.finish();
                } else {

                    LabelModel labelModel = LabelModel.INSTANCE;
                    labelModel.getClass();
                    chooseContactsActivity.finish();
                }
                break;
            default:
                ConversationMenu conversationMenu = (ConversationMenu) this.target;
                conversationMenu.getClass();
                // clickType 1 deletes the conversation in payload: it marks open reminders done,
                // clears mentions, saves the reminders, zeroes the unread count, then deletes the
                // conversation. Any other clickType does nothing.
                if (clickType == 1) {
                    List<WKReminder> reminders = WKIM.getInstance().getReminderManager().getReminders(((WKUIConversationMsg) this.payload).channelID, ((WKUIConversationMsg) this.payload).channelType);
                    if (ListUtils.isNotEmpty(reminders)) {
                        ArrayList<Long> reminderIds = new ArrayList<>();

                        for (WKReminder reminder : reminders) {
                            // Only reminders not yet done are changed and reported, so deleting
                            // again sends no id twice.
                            if (reminder.done == 0) {
                                reminder.done = 1;
                                reminderIds.add(reminder.reminderID);
                            }
                        }
                        if (ListUtils.isNotEmpty(reminderIds)) {
                            MsgModelHolder.INSTANCE.completeReminders(reminderIds);
                        }
                    }
                    MsgModel mentionTipsManager = MsgModelHolder.INSTANCE;
                    mentionTipsManager.clearMention(((WKUIConversationMsg) this.payload).channelID, ((WKUIConversationMsg) this.payload).channelType);

                    // The whole list is saved, including the entries just set to done, so local
                    // state matches the completion request.
                    WKIM.getInstance().getReminderManager().saveOrUpdateReminders(reminders);
                    mentionTipsManager.updateUnread(((WKUIConversationMsg) this.payload).channelID, ((WKUIConversationMsg) this.payload).channelType, 0, null);

                    boolean removeResult = WKIM.getInstance().getConversationManager().deleteWitchChannel(((WKUIConversationMsg) this.payload).channelID, ((WKUIConversationMsg) this.payload).channelType);
                    // The top flag is reset and the channel's messages cleared only when the
                    // conversation delete succeeded.
                    if (removeResult) {
                        // A channel with top equal to 1 has it set back to 0 through the fragment
                        // held by the menu.
                        if (((WKUIConversationMsg) this.payload).getWkChannel() != null && ((WKUIConversationMsg) this.payload).getWkChannel().top == 1) {
                            String channelID = ((WKUIConversationMsg) this.payload).channelID;
                            byte channelType = ((WKUIConversationMsg) this.payload).channelType;

                            ChatFragment.setChannelTop(conversationMenu.fragment, channelID, channelType, 0);
                        }

                        WKIM.getInstance().getMsgManager().clearWithChannel(((WKUIConversationMsg) this.payload).channelID, ((WKUIConversationMsg) this.payload).channelType);
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(ArrayList list) {

        MessageListAdapter messageListAdapter = (MessageListAdapter) this.target;
        messageListAdapter.getClass();

        if (!list.isEmpty()) {
            for (Object item : list) {
                String content = "";
                WKMsg msg = (WKMsg) payload;

                WKMessageContent messageContent = msg.baseContentMsgModel;
                // An edited message is forwarded in its edited form: type 1 uses the edited
                // content model as it is, and other types are cast to mixed content whose title is
                // replaced by the content field of the contentEdit JSON.
                if (msg.remoteExtra != null) {
                    if (msg.remoteExtra.contentEditMsgModel != null) {
                        if (msg.type == 1) {
                            messageContent = msg.remoteExtra.contentEditMsgModel;
                        } else {
                            WKMixedMessageContent mixedMessageContent = (WKMixedMessageContent) messageContent;
                            String contentEdit = msg.remoteExtra.contentEdit;
                            try {
                                JSONObject jsonObject = new JSONObject(contentEdit);

                                content = jsonObject.optString("content");
                                // An empty or missing content field leaves the mixed content's
                                // title as it was.
                                if (!TextUtils.isEmpty(content)) {
                                    mixedMessageContent.content.title = content;
                                    messageContent = mixedMessageContent;
                                } else {
                                    messageContent = mixedMessageContent;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                messageContent = mixedMessageContent;
                            }
                        }
                    }
                }
                // Mention fields are cleared on the object being sent, which is the message's own
                // content model or its edit model, and the same object is reused for every channel
                // in the loop.
                messageContent.mentionAll = 0;
                messageContent.mentionInfo = null;
                WKSendOptions sendOptions = new WKSendOptions();
                // Each send takes the receipt setting of its target channel.
                sendOptions.setting.receipt = ((WKChannel) item).receipt;

                WKIM.getInstance().getMsgManager().sendWithOptions(messageContent, (WKChannel) item, sendOptions);
            }
            // The bar is attached to the root of the activity's content view, so the adapter's
            // context must be an Activity.
            TipBar tipBar = TipBar.make(((ViewGroup) ((Activity) messageListAdapter.getContext()).findViewById(android.R.id.content).getRootView()), messageListAdapter.getContext().getString(com.chat.base.R.string.str_forward));
            TipAction action = new TipAction(0);
            tipBar.setListener(action);
            tipBar.show();
        }
    }
}
