/*
 * Routes callbacks from many unrelated listener interfaces through one object that holds a target
 * and an integer tag. Each method casts the target to the type it expects, and in methods that
 * switch, the tag picks the branch. A caller must therefore pair the tag and target with the
 * interface the instance will be called through. The constructors that take an analytics EventTime
 * keep only a target and a tag: the load-event one fixes tag 15 with the load data as target, and
 * the one taking a long fixes tag 18. Handlers cover uploads, downloads, user search lists, login,
 * image cropping, codec matching, window insets, display timing and playback metrics.
 */
package app.chat.callbacks;

import api.ResultCallback;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.Threads;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import analytics.PlaybackMetrics;
import app.chat.listener.ItemClickAction;
import channel.ChannelListener;
import helpers.AppHelper;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.config.PreferencesStore;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.ChannelInfoEntity;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.entity.StickerEntity;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.ui.components.SwitchView;
import com.chat.base.views.SwitchListener;
import com.chat.uikit.R;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.FileDetailActivity;
import com.chat.uikit.group.GroupManageActivity;
import com.chat.uikit.search.AddFriendsActivity;
import com.chat.uikit.search.SearchMsgResultActivity;
import com.chat.uikit.search.SearchUserActivity;
import com.chat.uikit.search.SearchUserEntity;
import com.chat.uikit.setting.WKThemeSettingActivity;
import com.chat.uikit.user.UpdateUserInfoActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKRobot;
import com.lorvevan.wukongim.manager.RobotManager;
import contracts.SearchUserView;
import crop.CropResultListener;
import download.DownloadCenter;
import download.DownloadEvent;
import download.DownloadObserver;
import friendapply.AddFriendsApplyAction;
import friendapply.SearchUserApplyAction;
import channels.ChannelInfoCallback;
import groupcontract.GroupPresenter;
import immersive.NavigationHeightCallback;
import login.LoginConfirmListener;
import presenters.SearchUserPresenter;
import session.Session;
import session.SessionHolder;
import session.SessionListener;
import sticker.StickerManager;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;
import results.CommonResultListener;
import uikit.actions.ChatMenuOwner;
import uiutil.DialogClickListener;
import uiutil.DialogHelper;
import util.ToastHelper;
import upload.UploadCallback;
import pool.ArrayPools;
import sticker.ActivityAction;
import videoframe.VideoFrameTimer;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.UUID;

/** One callback for many listener types; {@code tag} selects the behaviour applied to {@code target}. */
public final class TaggedCallback implements ResultCallback, Matcher, Consumer, ChannelListener, CommonResultListener, OnItemChildClickListener, OnItemChildLongClickListener, OnApplyWindowInsetsListener, CropResultListener, SwitchListener, LoginConfirmListener, DialogClickListener, NodeVisitor, ListenerSet.Event, CallbackToFutureAdapter.Resolver, ActivityAction.Handler, ImageReaderProxy.OnImageAvailableListener, SessionListener {
    /**
     * Each method branches on this value, and target must be the type that branch casts to or a
     * ClassCastException follows. The values used are 1 in accept, 4 in onItemChildClick,
     * 15 to 17 in invoke, 2 in onResult and 17 in onSuccess; any other value takes the default branch.
     */
    public final int tag;
    /**
     * The one-argument constructor leaves this null; the tag 1 branch of accept is the only place
     * that tests it for null, and onSuccess and onImageAvailable never read it.
     */
    public final Object target;

    public TaggedCallback(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Suits handlers that never read the target, such as the robot sync reply or the stray image
     * drain.
     */
    public TaggedCallback(int tag) {
        this(null, tag);
    }

    /** The robot sync's reply (tag 17): each robot with its current version is stored. */
    @Override
    public void onSuccess(Object result) {
        // Any result that is not a JSONArray is ignored. Each element must be a JSONObject or the
        // cast throws, and fastjson's getLongValue gives 0 when "version" is missing.
        if (result instanceof JSONArray) {
            RobotManager robots = WKIM.getInstance().getRobotManager();
            for (Object item : (JSONArray) result) {
                JSONObject json = (JSONObject) item;
                robots.save(new WKRobot(json.getString("robot_id"), json.getLongValue("version")));
            }
        }
    }

    /**
     * Failures of the request are dropped with no logging or retry.
     */
    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Every tag takes the default branch. It reports the larger bottom inset, so a 48 px
        // navigation bar and a 60 px gesture area give 60, and it returns the insets unconsumed so
        // child views still receive them.
        switch (this.tag) {
            default: {
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Insets systemGestures = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
                int maxHeight = Math.max(navigationBars.bottom, systemGestures.bottom);
                ((NavigationHeightCallback) this.target).onHeightChanged(maxHeight);
                return insets;
            }
        }
    }

    @Override
    public void onChannelUpdate(int action, String orgKey, ChannelInfoEntity channel) {
       // The tag is not consulted; each channel change is passed to the target unchanged.
       ChannelInfoCallback callback = (ChannelInfoCallback) this.target;
       callback.onChannelInfo(action, orgKey, channel);
    }

    @Override
    public void accept(Object value) {
        switch (this.tag) {
            case 1: {
                // Tag 1 expects a Throwable; its message is handed to the upload callback, which
                // may be null here.
                Throwable e = (Throwable) value;
                Log.d("TAG", "realUpload: 加密失败：" + e.getMessage());
                UploadCallback uploadListener = (UploadCallback) this.target;
                if (uploadListener != null) {
                    uploadListener.onError(e.getMessage());
                }
                return;
            }
            default: {
                // Every other tag treats the value as a DownloadEvent and fans it out to each
                // observer of the download center; each observer must be a FileDetailActivity or
                // the cast throws.
                DownloadEvent event = (DownloadEvent) value;
                for (DownloadObserver observer : ((DownloadCenter) this.target).observers) {
                    ((FileDetailActivity) observer).onDownloadEvent(event);
                }
                return;
            }
        }
    }

    @Override
    public int match(Object candidate) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) candidate;
        Format format = (Format) this.target;
        boolean mimeMatches = false;
        // equals is called on the codec's mime type, so a null sample mime in the format just
        // fails the first test instead of throwing.
        if (codecInfo.mimeType.equals(format.sampleMimeType) || codecInfo.mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) {
            mimeMatches = true;
        }
        // Both conditions must hold: a codec whose mime matches but cannot functionally handle the
        // format scores 0, and so does a capable codec whose mime matches neither the format's
        // mime nor its alternative.
        return (!mimeMatches || !codecInfo.isFormatFunctionallySupported(format)) ? 0 : 1;
    }

    @Override
    public void onSwitchChanged(SwitchView view, boolean isChecked) {
        // The new switch state goes to the theme screen's static handler along with the activity.
        WKThemeSettingActivity.onThemeSwitch((WKThemeSettingActivity) this.target, isChecked);
    }

    @Override
    public void head(Node node, int depth) {
        // Nodes are handled only on entry, as Element.wholeText does: text as is, br as a newline.
        if (node instanceof TextNode) {
            ((StringBuilder) this.target).append(((TextNode) node).getWholeText());
        } else if (node.nameIs("br")) {
            ((StringBuilder) this.target).append("\n");
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageProxy) {
        try {
            try {
                // The image is typed as AutoCloseable, whose close() declares a checked Exception;
                // that is why the outer catch exists.
                AutoCloseable closeable = imageProxy.acquireLatestImage();
                if (closeable != null) {
                    Threads.checkMainThread();
                    Logger.w("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + closeable);
                    closeable.close();
                }
            } catch (IllegalStateException e) {
                // nothing could be acquired; nothing to discard
            }
        } catch (Throwable thrown) {
            // Anything else that is thrown, including a checked exception from close(), leaves
            // this method unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Closing a node adds nothing; all text is written when the node is entered.
     */
    @Override
    public void tail(Node node, int depth) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object target = this.target;
        // Tag 4 serves the add-friends screen; every other tag serves the user search screen,
        // which runs the same flow with a different avatar view id and without the isFriend extra.
        switch (this.tag) {
            case 4: {
                AddFriendsActivity addFriendsActivity = (AddFriendsActivity) target;
                SearchUserEntity item = (SearchUserEntity) adapter.getData().get(position);
                if (item != null) {
                    // Only two child views react: the apply button opens the remark dialog below,
                    // and the avatar opens the user's detail page; taps on any other child do
                    // nothing.
                    if (view.getId() != R.id.applyBtn) {
                        if (view.getId() == R.id.avatarView) {
                            View currentFocus = addFriendsActivity.getCurrentFocus();
                            if (currentFocus == null) {
                                // A detached View stands in when nothing has focus, so
                                // getWindowToken is never called on null before the keyboard is
                                // hidden.
                                currentFocus = new View(addFriendsActivity);
                            }
                            // "input_method" is the system service name for the input method
                            // manager.
                            InputMethodManager inputMethodManager = (InputMethodManager) addFriendsActivity.getSystemService("input_method");
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                            Intent intent = new Intent(addFriendsActivity, UserDetailActivity.class);
                            intent.putExtra("uid", item.data.uid);
                            // The user counts as a friend when the row does not offer an apply
                            // button.
                            intent.putExtra("isFriend", !item.showApply);
                            intent.putExtra("vercode", item.data.vercode);
                            addFriendsActivity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    String title = addFriendsActivity.getString(R.string.apply);
                    int inputRemark = R.string.input_remark;
                    // The default remark is filled in with the current user's name, and the action
                    // receives the activity, item, adapter and position for use when the dialog is
                    // confirmed.
                    DialogHelper.showInputDialog(addFriendsActivity, title, addFriendsActivity.getString(inputRemark),
                            addFriendsActivity.getString(R.string.default_input_remark, UserConfig.getUserInfo().name),
                            addFriendsActivity.getString(inputRemark), 20, new AddFriendsApplyAction(addFriendsActivity, item, adapter, position));
                }
                return;
            }
            default: {
                SearchUserActivity searchUserActivity = (SearchUserActivity) target;
                // Rows that hold null are ignored, as in the tag 4 branch.
                SearchUserEntity item = (SearchUserEntity) adapter.getData().get(position);
                if (item != null) {
                    if (view.getId() != R.id.applyBtn) {
                        if (view.getId() == R.id.avatarIv) {
                            View currentFocus = searchUserActivity.getCurrentFocus();
                            if (currentFocus == null) {
                                // Same fallback as above: a detached View keeps the window token
                                // call off null.
                                currentFocus = new View(searchUserActivity);
                            }
                            InputMethodManager inputMethodManager = (InputMethodManager) searchUserActivity.getSystemService("input_method");
                            if (inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                            Intent intent = new Intent(searchUserActivity, UserDetailActivity.class);
                            intent.putExtra("uid", item.data.uid);
                            intent.putExtra("vercode", item.data.vercode);
                            searchUserActivity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    // Same remark dialog as in the tag 4 branch, but confirmation goes to the
                    // action for the search screen.
                    String title = searchUserActivity.getString(R.string.apply);
                    int inputRemark = R.string.input_remark;
                    DialogHelper.showInputDialog(searchUserActivity, title, searchUserActivity.getString(inputRemark),
                            searchUserActivity.getString(R.string.default_input_remark, UserConfig.getUserInfo().name),
                            searchUserActivity.getString(inputRemark), 20, new SearchUserApplyAction(searchUserActivity, item, adapter, position));
                }
                return;
            }
        }
    }

    public void onDisplayChanged(Display display) {
        VideoFrameTimer frameTimer = (VideoFrameTimer) this.target;
        // Without a display, both timer fields are set to unknown rather than left at stale
        // values.
        if (display != null) {
            // 获取刷新率
            float refreshRate = display.getRefreshRate();

            // 根据刷新率计算帧间隔，单位纳秒
            long nsPerFrame = (long) (1E09 / refreshRate);
            // The interval is the frame time in nanoseconds: at 60 Hz, 1e9 / 60 gives 16,666,666,
            // and at 120 Hz it gives 8,333,333.
            frameTimer.frameIntervalNs = nsPerFrame;
            // The offset is 80% of the interval, multiplied before dividing so integer division
            // loses less: 16,666,666 * 80 / 100 = 13,333,332.
            frameTimer.frameOffsetNs = nsPerFrame * 80 / 100;
        } else {
            com.google.android.exoplayer2.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // C.TIME_UNSET marks both values as unknown.
            frameTimer.frameIntervalNs = C.TIME_UNSET;
            frameTimer.frameOffsetNs = C.TIME_UNSET;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The long click opens the result's chat at once, unless another tap ran within the last
        // second.
        AppHelper.setDebouncedClick(view, new ItemClickAction((SearchMsgResultActivity) this.target, adapter, position, 6));
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }

    @Override
    public Object handle(Object param) {
        // The parameter is not read; each call returns the same menu item held as the target.
        return (PopupMenuItem) this.target;
    }

    public void onStickerResult(int code, String msg, StickerEntity stickerEntity) {
        // Only code 200 counts as success; any other code shows the server's message instead.
        if (code == 200) {
            ToastHelper toastHelper = ToastHelper.instance;
            Context context = (ChatActivity) this.target;
            toastHelper.show(context.getString(R.string.common_oper_success));
            if (stickerEntity != null) {
                // A null entity still shows the success toast but saves nothing and posts nothing.
                StickerManager.getInstance().saveSticker(stickerEntity, false);
                // The saved sticker is posted under the favourite-refresh key so that subscribers
                // to that key receive it.
                ArrayPools.arrayPool.post(stickerEntity, "wk_refresh_favorite_sticker");
                return;
            }
            return;
        }
        ToastHelper.instance.show(msg);
    }

    public void onUserResult(int code, String msg, SearchUserEntity searchUserEntity) {
        SearchUserPresenter presenter = (SearchUserPresenter) this.target;
        if (code == 200) {
            Reference viewRef = presenter.viewRef;
            // The presenter reaches its view through a Reference; if the view has been cleared
            // since the search started, the result is dropped.
            if (viewRef.get() != null) {
                ((SearchUserView) viewRef.get()).showSearchResult(searchUserEntity);
                return;
            }
            return;
        }
        // A failed search shows only the message; no view method is called.
        ToastHelper.instance.showWithType(2, msg);
    }

    @Override
    public void onClick() {
        Log.e("接受登录", "-->3");
        Log.d("Login", "loginResult: 登录成功，页面跳转回调");
        // 设置锁屏密码次数
        PreferencesStore.getInstance().putInt(5, "wk_lock_screen_pwd_count");
        // The login steps run in order: reset the lock-screen counter, initialise or reinitialise
        // the UI kit, load the session credentials, open the tab screen, then notify listeners and
        // finish the login flow.
        ChatMenuOwner app = ChatMenuOwner.instance;
        Log.d("Login", "loginResult: 登录成功，WKUIKitApplication.getInstance().getContext()===" + app.getContext());
        Context appContext = app.getContext();
        Application application = (Application) this.target;
        Context startContext = application;
        // On the first login the UI kit has no context and is initialised with the Application; on
        // later logins it is reinitialised instead.
        if (appContext == null) {
            app.init(application);
        } else {
            app.reinit();
        }

        UserInfoEntity wkUserInfo = UserConfig.getUserInfo();
        Session session = SessionHolder.instance;
        // The session takes the saved token so later requests are authenticated as the new user.
        session.token = UserConfig.getToken();
        WKIM.getInstance().getCMDManager().setRSAPublicKey(wkUserInfo.rsa_public_key);
        // The user's own avatar gets a fresh random key of 32 hex characters (a UUID with its
        // dashes removed), so any avatar cached under the old key is no longer matched.
        WKIM.getInstance().getChannelManager().updateAvatarCacheKey(wkUserInfo.uid, (byte) 1, UUID.randomUUID().toString().replaceAll("-", ""));
        Log.d("Login", "loginResult: 登录成功，开始跳转Tab页面");
        // The kit's context is preferred once init has set one; otherwise the Application starts
        // the tab screen.
        if (app.getContext() != null) {
            startContext = app.getContext();
        }
        Intent mainIntent = new Intent(startContext, TabActivity.class);
        // NEW_TASK is needed because the starting context may be the Application rather than an
        // Activity.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startContext.startActivity(mainIntent);
        // Listeners are told of the login only after the tab screen has been requested, and
        // finishLogin runs last.
        ChatMenuOwner.notifyLogin();
        app.finishLogin();
    }

    @Override
    public void onResult(String path) {
        Activity activity = (WKCropImageActivity) this.target;
        Intent intent = new Intent();
        intent.putExtra("path", path);
        // The cropped file's path is returned under "path".
        activity.setResult(Activity.RESULT_OK, intent);
        // The result is set before finish() so the screen that launched the crop receives it as
        // RESULT_OK.
        activity.finish();
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        androidx.camera.camera2.internal.CaptureCallbackExecutorWrapper requestListener = (androidx.camera.camera2.internal.CaptureCallbackExecutorWrapper) this.target;
        // The listener keeps the completer so it can resolve the future later, when the request
        // finishes.
        requestListener.completer = completer;
        // CallbackToFutureAdapter uses the returned object only as a debug label for the future.
        return "RequestCompleteListener[" + requestListener + "]";
    }

    public TaggedCallback(AnalyticsListener.EventTime dispatchEvent, Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void invoke(Object listeners) {
        // This runs once for each registered analytics listener, and each one must be a
        // PlaybackMetrics or the cast throws.
        AnalyticsListener listener = (AnalyticsListener) listeners;
        switch (this.tag) {
            case 15: {
                PlaybackMetrics metrics = (PlaybackMetrics) listener;
                // Tag 15 records the data type of the most recent load, overwriting the previous
                // one.
                metrics.loadType = ((MediaLoadData) this.target).dataType;
                return;
            }
            case 16:
                ((PlaybackMetrics) listener).playbackError = (PlaybackException) this.target;
                return;
            case 17: {
                PlaybackMetrics metrics = (PlaybackMetrics) listener;
                DecoderCounters counts = (DecoderCounters) this.target;
                // Tag 17 adds to running totals: totals of 3 dropped and 1 skipped plus counters
                // of 2 and 5 become 5 and 6.
                metrics.droppedTotal = metrics.droppedTotal + counts.droppedBufferCount;
                metrics.skippedTotal += counts.skippedOutputBufferCount;
                return;
            }
            // Tag 18, set by the constructor that takes a time, falls here with any other tag and
            // changes nothing.
            default:
                return;
        }
    }

    public TaggedCallback(AnalyticsListener.EventTime dispatchEvent, LoadEventInfo loadEvent, MediaLoadData loadData, IOException error, boolean cancelled) {
        this.tag = 15;
        // Only the load data is kept, as the target that the tag 15 branch of invoke reads.
        this.target = loadData;
    }

    public TaggedCallback(AnalyticsListener.EventTime dispatchEvent, Object target, long time) {
        // Tag 18 reaches the default branch of invoke, so this instance records nothing there.
        this.tag = 18;
        this.target = target;
    }

    @Override
    public void onResult(int code, String msg) {
        switch (this.tag) {
            case 2: {
                // Tag 2 reaches the group management screen through the presenter's view
                // reference.
                GroupManageActivity groupManageActivity = (GroupManageActivity) ((GroupPresenter) this.target).viewRef.get();
                if (code == 200) {
                    // finish() only schedules the screen to close, so the following startActivity
                    // still runs and replaces it with the tab screen.
                    groupManageActivity.finish();
                    groupManageActivity.startActivity(new Intent(groupManageActivity, TabActivity.class));
                    return;
                }
                // A failure leaves the user on the screen and shows the message.
                groupManageActivity.showToast(msg);
                return;
            }
            default:
                // Every other tag hands the code and message to the profile edit screen's static
                // handler.
                UpdateUserInfoActivity.onUpdateResult((UpdateUserInfoActivity) this.target, code, msg);
                return;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this unchecked cast lets the
        // original throwable, checked or not, propagate as is; the return type exists only so
        // callers can write throw.
        throw (T) thrown;
    }
}
