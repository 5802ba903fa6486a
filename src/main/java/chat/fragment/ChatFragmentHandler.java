/*
 * Handles several kinds of callback for the chat fragment in one class. The type field, set at
 * construction, picks what invoke does. Type 1 requests the overlay permission, type 2 starts a
 * sync, type 6 removes a conversation row, type 7 refreshes message content and type 8 applies
 * call states. Types 3 to 5 and any unknown type fetch data from ChatService. Each other interface
 * method handles one event: an RTC login reply, server boot info, a child click in the list, or
 * the loaded conversation list. Most paths read or change the fragment's adapter data or call
 * ChatFragment's static helpers.
 */
package chat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.RTCModule;
import com.chat.base.racing.models.BootInfo;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.fragment.ChatFragment;
import com.tencent.qcloud.tuicore.TUILogin;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelState;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IAllConversations;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import helpers.AppHelper;
import callstate.CallStateStore;
import callstate.CallStateStoreHolder;
import chatapi.ChatService;
import msgcontent.MessageContentUpdater;
import msgcontent.MessageContentUpdaterHolder;
import requestcallback.RequestCallbackAdapter;
import rtc.RtcLoginCallback;
import rtc.RtcLoginManager;
import rtc.RtcLoginManagerHolder;
import race.ServerRaceListener;
import sticker.ListUtils;
import sticker.TaskRunner;
import pool.ActionHandler;

public final class ChatFragmentHandler implements OnItemChildClickListener, ActionHandler, IAllConversations, ServerRaceListener {
    /**
     * Chooses the invoke branch and never changes, so each instance carries out a single action.
     */
    public final int type;
    public final ChatFragment fragment;

    public ChatFragmentHandler(ChatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Handles an RTC login reply. Any code other than 200 returns before anything is stored.
     * Otherwise the module is saved to UserConfig and, when the fragment still has an activity, a
     * TUILogin login is started. The login runs only if the stored module has both an appId and a
     * sign.
     */
    public void onLoginResult(int code, RTCModule rtcModule) {
        Fragment fragment = this.fragment;
        fragment.getClass();
        if (code != 200) {
            return;
        }
        if (rtcModule == null) {
            // A null module is swapped for a new one, so the value saved to UserConfig is never
            // null.
            rtcModule = new RTCModule();
        }
        com.chat.base.config.UserConfig.setRtcModule(rtcModule);
        if (this.fragment.getActivity() != null) {
            RtcLoginManager loginManager = RtcLoginManagerHolder.instance;
            FragmentActivity fragmentActivity = this.fragment.getActivity();
            loginManager.getClass();
            if (fragmentActivity != null) {
                // The shared manager keeps the application context rather than the activity
                // itself.
                loginManager.appContext = fragmentActivity.getApplicationContext();
                // The module is read back from UserConfig here, not taken from the parameter.
                RTCModule module = com.chat.base.config.UserConfig.getRtcModule();
                if (!TextUtils.isEmpty(module.appId) && !TextUtils.isEmpty(module.sign)) {
                    String userId = com.chat.base.config.UserConfig.getUid();
                    String userSig = module.sign;
                    // appId must hold a decimal integer, for example "1400" gives 1400.
                    // Integer.parseInt throws NumberFormatException for any other text.
                    int sdkAppId = Integer.parseInt(module.appId);
                    // The callback is given the manager, the activity and the user id, so it can
                    // act on how the login turns out.
                    TUILogin.login(fragmentActivity, sdkAppId, userId, userSig, new RtcLoginCallback(loginManager, fragmentActivity, userId));
                }
            }
        }
    }

    @Override
    public void onBootInfo(BootInfo bootInfo) {
        // Boot info from the server race is passed straight to ChatFragment.
        ChatFragment.handleBootInfo(this.fragment, bootInfo);
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChatFragment fragment = this.fragment;
        fragment.getClass();
        // The click is not handled here. A task capturing the adapter, position and view is handed
        // to AppHelper.setDebouncedClick.
        AppHelper.setDebouncedClick(view, new ItemChildClickTask(fragment, baseQuickAdapter, position, view, 0));
    }

    @Override
    public Object invoke(Object argument) {
        // Shared loop index for types 6 and 7, starting at 0.
        int i = 0;
        switch (this.type) {
            case 1:
                ChatFragment permissionFragment = this.fragment;
                permissionFragment.getClass();
                Log.d("SyncData", "refreshFindPage: --------");
                // A finishing or destroyed activity ends the request at once. A null activity
                // passes this test and is stopped by the null check below.
                if (permissionFragment.getActivity() != null && (permissionFragment.getActivity().isFinishing() || permissionFragment.getActivity().isDestroyed())) {
                    return null;
                }
                FragmentActivity fragmentActivity = this.fragment.getActivity();
                ArrayList permissions = new ArrayList();
                androidx.collection.ArrayMap cache = permissioncache.PermissionCache.cache;
                // The overlay permission object is cached in PermissionCache under its name, so
                // later requests reuse the same instance.
                permissionbase.Permission overlayPermission = (permissionbase.Permission) cache.get("android.permission.SYSTEM_ALERT_WINDOW");
                if (overlayPermission == null) {
                    overlayPermission = new specialpermission.SystemAlertWindowPermission();
                    cache.put(overlayPermission.getPermissionName(), overlayPermission);
                }
                // Removing before adding keeps the permission in the list at most once, and last.
                permissions.remove(overlayPermission);
                permissions.add(overlayPermission);
                // This callback is told about the grant, either directly below or later by the
                // requester.
                PlaybackHolder permissionCallback = new PlaybackHolder(this.fragment);
                if (fragmentActivity == null) {
                    return null;
                }
                permissionrequest.PermissionRequester requester = new permissionrequest.PermissionRequester(18);
                permissiondescription.PermissionDescription description = new permissiondescription.PermissionDescription(18);
                // Validation and expansion below work on this copy; permissions keeps holding just
                // the overlay permission.
                ArrayList requestedPermissions = new ArrayList(permissions);
                // Unwrap the context until an Activity is found
                Context context = fragmentActivity;
                Activity activity;
                // FragmentActivity is an Activity, so the first pass matches for the activity used
                // here. The ContextWrapper walk only matters for a wrapped context. A null base
                // context, or a context that is not a wrapper, ends with activity set to null.
                while (true) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    } else if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                        if (context == null) {
                            activity = null;
                            break;
                        }
                    } else {
                        activity = null;
                        break;
                    }
                }
                // The permission classes are only validated in debuggable builds
                if (AppHelper.isEnabledFlag == null) {
                    // The result is kept in a static
                    // Boolean, so it is computed once per process.
                    AppHelper.isEnabledFlag = Boolean.valueOf((fragmentActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                }
                // In debuggable builds these checks throw, so a missing, finishing or destroyed
                // activity, or a malformed permission class, stops the request with an exception.
                if (AppHelper.isEnabledFlag) {
                    if (activity == null) {
                        throw new IllegalArgumentException("The instance of the context must be an activity object");
                    }
                    if (activity.isFinishing()) {
                        throw new IllegalStateException("The activity has been finishing, please manually determine the status of the activity");
                    }
                    if (activity.isDestroyed()) {
                        throw new IllegalStateException("The activity has been destroyed, please manually determine the status of the activity");
                    }
                    String sourceDir = fragmentActivity.getApplicationInfo().sourceDir;
                    AssetManager assets = fragmentActivity.getAssets();
                    // Asset cookie of this APK, used to read its manifest
                    int cookie = 0;
                    try {
                        Integer result = null;
                        // Applies only when the app targets API 28 or above and the device runs
                        // API 28 or 29. In that case findCookieForPath is fetched by calling
                        // Class.getDeclaredMethod through reflection, then invoked with the APK
                        // path.
                        if (fragmentActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            Method declaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                            declaredMethod.setAccessible(true);
                            Method method = (Method) declaredMethod.invoke(AssetManager.class, "findCookieForPath", new Class[]{String.class});
                            if (method != null) {
                                method.setAccessible(true);
                                result = (Integer) method.invoke(fragmentActivity.getAssets(), sourceDir);
                            }
                        }
                        // In every other case, and when that lookup gave null, addAssetPath
                        // returns the cookie for the APK path.
                        if (result == null) {
                            result = (Integer) assets.getClass().getDeclaredMethod("addAssetPath", String.class).invoke(assets, sourceDir);
                        }
                        if (result != null) {
                            cookie = result;
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    manifest.ManifestInfo packageInfo = null;
                    // Cookie 0 means no cookie was obtained, so the manifest is not parsed and
                    // packageInfo stays null.
                    if (cookie != 0) {
                        try {
                            packageInfo = manifestparser.ManifestParser.parse(fragmentActivity, cookie);
                            // A parsed manifest whose package name differs from this app's is
                            // discarded.
                            if (!permissionutils.PermissionUtils.stringEquals(fragmentActivity.getPackageName(), packageInfo.packageName)) {
                                packageInfo = null;
                            }
                        } catch (IOException | XmlPullParserException e) {
                            e.printStackTrace();
                        }
                    }
                    // The overlay permission was added above, so this list is never empty at this
                    // point.
                    if (requestedPermissions.isEmpty()) {
                        throw new IllegalArgumentException("The requested permission cannot be empty");
                    }
                    Iterator it = requestedPermissions.iterator();
                    while (it.hasNext()) {
                        // Each permission class must declare a CREATOR field. Its value must be a
                        // Parcelable.Creator with exactly one generic argument, and that argument
                        // must be the permission's class or a subclass. Its newArray(0) must also
                        // return non-null.
                        permissionbase.Permission permission = (permissionbase.Permission) it.next();
                        Class<? extends permissionbase.Permission> clazz = permission.getClass();
                        String className = clazz.getName();
                        Field creatorField = null;
                        try {
                            creatorField = permission.getClass().getDeclaredField("CREATOR");
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                        if (creatorField == null) {
                            throw new IllegalArgumentException("This permission class does not define the CREATOR field");
                        }
                        Object fieldValue;
                        try {
                            // get(null) reads the field as a static. Any failure is rethrown with
                            // a message asking for public static final.
                            fieldValue = creatorField.get(null);
                        } catch (Exception e) {
                            throw new IllegalArgumentException("The CREATOR field in the " + className + " has an access exception. Please modify CREATOR field with \"public static final\"");
                        }
                        if (!(fieldValue instanceof Parcelable.Creator)) {
                            throw new IllegalArgumentException(strings.StringConcat.concat("The CREATOR field in this ", className, " is not of type ").append(Parcelable.Creator.class.getName()).toString());
                        }
                        Type genericType = creatorField.getGenericType();
                        if (!(genericType instanceof ParameterizedType)) {
                            throw new IllegalArgumentException("The generic type defined for the CREATOR field in this " + className + " is empty");
                        }
                        Type[] genericParams = ((ParameterizedType) genericType).getActualTypeArguments();
                        if (genericParams.length != 1) {
                            throw new IllegalArgumentException("The number of generics defined in the CREATOR field of this " + className + " can only be one");
                        }
                        // For example, Creator<SystemAlertWindowPermission> passes for
                        // SystemAlertWindowPermission, because a class is assignable from itself.
                        if (!(genericParams[0] instanceof Class) || !clazz.isAssignableFrom((Class) genericParams[0])) {
                            throw new IllegalArgumentException("The generic type defined in the CREATOR field of this " + className + " is incorrect");
                        }
                        if (((Parcelable.Creator) fieldValue).newArray(0) == null) {
                            throw new IllegalArgumentException("The newArray method of the CREATOR field in this " + className + " returns an empty value. This method cannot return an empty value");
                        }
                        // Each permission then checks itself against the activity, the whole list
                        // and the parsed manifest, which may be null.
                        permission.checkCompliance(activity, requestedPermissions, packageInfo);
                    }
                }
                // This check runs in every build type and ends the request without an exception.
                if (permissionutils.PermissionUtils.isActivityUnavailable(activity)) {
                    return null;
                }
                // Older equivalents are inserted right after a permission this device is too old for
                synchronized (permissionutils.PermissionUtils.class) {
                    // index is advanced past each inserted entry, so inserted permissions are not
                    // expanded in turn: [A] with older [B, C] becomes [A, B, C] and the loop
                    // resumes after C. Entries already present are not added again.
                    for (int index = 0; index < requestedPermissions.size(); index++) {
                        permissionbase.Permission permission = (permissionbase.Permission) requestedPermissions.get(index);
                        if (Build.VERSION.SDK_INT < permission.getFromAndroidVersion()) {
                            List<permissionbase.Permission> oldPermissions = permission.getOldPermissions(activity);
                            if (oldPermissions != null && !oldPermissions.isEmpty()) {
                                for (permissionbase.Permission oldPermission : oldPermissions) {
                                    if (!permissionutils.PermissionUtils.containsPermission(requestedPermissions, oldPermission)) {
                                        index++;
                                        requestedPermissions.add(index, oldPermission);
                                    }
                                }
                            }
                        }
                    }
                }
                // If every permission in the expanded list is already granted, the callback is
                // told at once and no request is shown.
                if (permissionutils.PermissionUtils.isAllGranted(fragmentActivity, requestedPermissions)) {
                    permissionrequest.PermissionRequester.notifyGranted(permissionCallback);
                    return null;
                }
                permissionfragment.PermissionFragmentFactory requestImpl;
                // A FragmentActivity gets a factory built on its support FragmentManager with mode
                // 1. Any other activity gets one built on the platform FragmentManager with mode
                // 0.
                if (activity instanceof FragmentActivity) {
                    FragmentActivity supportActivity = (FragmentActivity) activity;
                    requestImpl = new permissionfragment.PermissionFragmentFactory(supportActivity, supportActivity.getSupportFragmentManager(), 1);
                } else {
                    requestImpl = new permissionfragment.PermissionFragmentFactory(activity, activity.getFragmentManager(), 0);
                }
                // The expanded list is requested, and the outcome goes to permissionCallback.
                requester.request(activity, requestedPermissions, requestImpl, description, permissionCallback);
                return null;
            case 2:
                // Type 2 hands synchronisation to ChatFragment.
                ChatFragment.handleSync(this.fragment);
                return null;
            case 3:
            case 4:
            case 5:
            default:
                // Types 3, 4 and 5, and any unknown type, fetch data from ChatService through the
                // shared model. The result goes to ChatDataCallback through an adapter built with
                // code 14.
                ChatFragment fetchingFragment = this.fragment;
                fetchingFragment.getClass();
                WKBaseModel model = chatapi.ChatModelHolder.instance;
                ChatDataCallback callback = new ChatDataCallback(fetchingFragment);
                model.getClass();
                model.request(WKBaseModel.createService(ChatService.class).fetch(), new RequestCallbackAdapter(callback, 14));
                return null;
            case 6:
                ChatFragment removingFragment = this.fragment;
                removingFragment.getClass();
                // argument must be a WKChannel; a null argument does nothing.
                if (argument != null) {
                    WKChannel wkChannel = (WKChannel) argument;
                    // size is read once, which is enough because the loop breaks right after
                    // removeAt and never indexes the shorter list. Only the first row whose
                    // channel ID and channel type both match is removed.
                    int size = removingFragment.adapter.getData().size();
                    while (true) {
                        if (i >= size) {
                            break;
                        }
                        if (((ChatConversationMsg) removingFragment.adapter.getData().get(i)).uiConversationMsg.channelID.equals(wkChannel.channelID) && ((ChatConversationMsg) removingFragment.adapter.getData().get(i)).uiConversationMsg.channelType == wkChannel.channelType) {
                            // Unread state is read before removeAt(i) is called, and refreshUnreadCount
                            // runs only if that row had unread messages.
                            boolean isUnread = ((ChatConversationMsg) removingFragment.adapter.getData().get(i)).uiConversationMsg.unreadCount > 0;
                            removingFragment.adapter.removeAt(i);
                            if (isUnread) {
                                removingFragment.refreshUnreadCount();
                            }
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                return null;
            case 7:
                ChatFragment refreshingFragment = this.fragment;
                // An empty list skips the scan but still returns 1.
                if (!ListUtils.isEmpty(refreshingFragment.adapter.getData())) {
                    int size = refreshingFragment.adapter.getData().size();
                    while (i < size) {
                        // Only rows whose last message is non-null and has type 1 are refreshed
                        // and redrawn. Rows with a null conversation are skipped.
                        if (((ChatConversationMsg) refreshingFragment.adapter.getData().get(i)).uiConversationMsg != null && ((ChatConversationMsg) refreshingFragment.adapter.getData().get(i)).uiConversationMsg.getWkMsg() != null && ((ChatConversationMsg) refreshingFragment.adapter.getData().get(i)).uiConversationMsg.getWkMsg().type == 1) {
                            MessageContentUpdater updater = MessageContentUpdaterHolder.instance;
                            MessageContentUpdater.refresh(((ChatConversationMsg) refreshingFragment.adapter.getData().get(i)).uiConversationMsg.getWkMsg());
                            refreshingFragment.adapter.notifyItemChanged(i);
                        }
                        i++;
                    }
                }
                return 1;
            case 8:
                ChatFragment callStateFragment = this.fragment;
                callStateFragment.getClass();
                CallStateStore callStates = CallStateStoreHolder.instance;
                // When call states are stored, each state sets isCalling on every row whose
                // channel ID matches. Rows with no matching state keep their old value.
                if (ListUtils.isNotEmpty(callStates.states)) {
                    Iterator stateIterator = callStates.states.iterator();
                    while (stateIterator.hasNext()) {
                        WKChannelState wkChannelState = (WKChannelState) stateIterator.next();
                        int size = callStateFragment.adapter.getData().size();
                        for (int position = 0; position < size; position++) {
                            // A row with a null conversation or an empty channel ID is skipped
                            // before the IDs are compared.
                            if (((ChatConversationMsg) callStateFragment.adapter.getData().get(position)).uiConversationMsg != null && !TextUtils.isEmpty(((ChatConversationMsg) callStateFragment.adapter.getData().get(position)).uiConversationMsg.channelID) && wkChannelState.channel_id.equals(((ChatConversationMsg) callStateFragment.adapter.getData().get(position)).uiConversationMsg.channelID)) {
                                ((ChatConversationMsg) callStateFragment.adapter.getData().get(position)).isCalling = wkChannelState.calling;
                                callStateFragment.adapter.notifyItemChanged(position);
                            }
                        }
                    }
                } else {
                    // When no states are stored, each row marked 1 is reset to 0 and redrawn. Rows
                    // with any other value are left as they are.
                    int size = callStateFragment.adapter.getData().size();
                    for (int position = 0; position < size; position++) {
                        if (((ChatConversationMsg) callStateFragment.adapter.getData().get(position)).isCalling == 1) {
                            ((ChatConversationMsg) callStateFragment.adapter.getData().get(position)).isCalling = 0;
                            callStateFragment.adapter.notifyItemChanged(position);
                        }
                    }
                }
                return null;
        }
    }

    @Override
    public void onResult(List conversations) {
        ChatFragment fragment = this.fragment;
        fragment.getClass();
        ArrayList conversationMsgs = new ArrayList();
        // If this check fails, an empty list is still posted and loading is still marked complete.
        if (ListUtils.isNotEmpty(conversations)) {
            int size = conversations.size();
            for (int i = 0; i < size; i++) {
                conversationMsgs.add(new ChatConversationMsg((WKUIConversationMsg) conversations.get(i)));
            }
        }
        TaskRunner.post(new ConversationListUpdater(fragment, conversationMsgs, 1));
        // The flag is set before onConversationsLoaded is called, so that method already sees it
        // as true.
        fragment.conversationsLoaded = true;
        fragment.onConversationsLoaded();
    }
}
