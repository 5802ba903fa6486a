/*
 * One object serves many callback interfaces at once. The int kind chooses the branch inside the
 * switch-based callbacks, and so the type that target is cast to. The window-inset, menu,
 * button-size and alignment-search code reaches private fields, methods and constructors of
 * Material and ZXing classes through the get, set and call helpers at the end, which turn
 * reflection failures into IllegalStateException. For QR geometry, estimateModuleSize runs
 * calculateModuleSizeOneWay in both directions, and each run calls sizeOfBlackWhiteRun twice;
 * findAlignment scans rows through a reflectively built finder. The DNS methods share DnsCache:
 * buildRecord stores records, lookupRecord reads and refreshes them, and recordUsage updates their
 * stats.
 */
package com.google.android.material.bottomappbar;

import actions.PlaybackHolder;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import api.ResultCallback;

import cache.CacheEntry;
import cache.DnsCache;
import cache.DnsPrefetcher;

import app.callbacks.DispatchCallback;

import chat.CallbackHandler;
import chat.ChooseCallback;

import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.glide.ChooseResult;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.ui.PerfectUserInfoActivity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.login.ui.WKRegisterActivity;
import com.chat.redenvelop.PayPwdActivity;
import com.chat.redenvelop.R;
import com.chat.uikit.TabActivity;
import com.chat.uikit.group.ChooseVideoCallMembersActivity;
import com.chat.uikit.group.DeleteGroupMemberActivity;
import com.chat.uikit.group.GroupDetailActivity;
import com.chat.uikit.group.SingleMuteActivity;
import com.chat.uikit.group.TransferOwnerActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.resources.CancelableFontCallback;
import com.google.common.base.Function;
import com.google.common.util.concurrent.SettableFuture;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.qrcode.detector.AlignmentPattern;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import common.CompletionListener;

import dns.DnsManager;

import events.ChatEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import keys.CacheKeys;

import app.chat.listener.MultiActionListener;

import results.CommonResultListener;

import model.DnsAddress;
import model.DnsAnswer;
import model.DnsRecord;
import model.DnsResponse;
import model.DnsStats;

import network.UploadManager;

import sticker.ListUtils;
import sticker.Toaster;

import user.UserListener;
import user.UserModelHolder;

public final class CallbackDispatcher implements ViewUtils.OnApplyWindowInsetsListener, CancelableFontCallback.ApplyFont, OnApplyWindowInsetsListener, MenuBuilder.Callback, Function<Object, Object>, ResultCallback, OnLoadMoreListener, View.OnClickListener, CommonResultListener, ChooseCallback, CompletionListener {
    /**
     * Read by the switch in onClick, onFail, onSuccess, onResult, onChoose and onLoadMore; any
     * value not listed in a switch falls to its default branch.
     */
    public final int kind;
    /**
     * Each callback casts this to the type its kind expects, so a mismatched target fails with
     * ClassCastException when the callback runs.
     */
    public Object target;

    /**
     * Target starts as null here, so it must be assigned before any callback that casts or
     * dereferences it.
     */
    public CallbackDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    private final void detachViews() {
    }

    private final void clearListeners() {
    }

    private final void releaseResources() {
    }

    /**
     * Width and height both read the button's private getCollapsedSize, so the collapsed shape is
     * square; the int cast unboxes the Integer that invoke returns.
     */
    public int getWidth() {
        return (int) call(this.target, ExtendedFloatingActionButton.class, "getCollapsedSize");
    }

    /**
     * Start and end padding both read getCollapsedPadding, so the collapsed padding is the same on
     * each side.
     */
    public int getPaddingStart() {
        return (int) call(this.target, ExtendedFloatingActionButton.class, "getCollapsedPadding");
    }

    public int getPaddingEnd() {
        return (int) call(this.target, ExtendedFloatingActionButton.class, "getCollapsedPadding");
    }

    public int getHeight() {
        return (int) call(this.target, ExtendedFloatingActionButton.class, "getCollapsedSize");
    }

    @Override
    public void onComplete() {
    }

    /**
     * Built from the collapsed size on both axes; for a collapsed size of 56 pixels the params are
     * 56 by 56.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(getWidth(), getHeight());
    }

    /**
     * Keeps a copy of the current insets and skips drawing when they are empty or no scrim is set.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
        boolean willNotDraw;
        // The Rect is created on first use so that the set call below has an object to fill.
        if (get(scrimInsetsFrameLayout, ScrimInsetsFrameLayout.class, "insets") == null) {
            set(scrimInsetsFrameLayout, ScrimInsetsFrameLayout.class, "insets", new Rect());
        }
        ((Rect) get(scrimInsetsFrameLayout, ScrimInsetsFrameLayout.class, "insets")).set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // Runs after the Rect is filled, so the layout sees the new values when it reacts.
        call(scrimInsetsFrameLayout, ScrimInsetsFrameLayout.class, "onInsetsChanged", new Class<?>[]{WindowInsetsCompat.class}, insets);
        // Drawing is needed only when some system-window inset is non-zero and a foreground
        // drawable exists; all-zero insets or a null insetForeground give willNotDraw true.
        if (!insets.getSystemWindowInsets().equals(Insets.NONE) && get(scrimInsetsFrameLayout, ScrimInsetsFrameLayout.class, "insetForeground") != null) {
            willNotDraw = false;
        } else {
            willNotDraw = true;
        }
        scrimInsetsFrameLayout.setWillNotDraw(willNotDraw);
        // Schedules a redraw on the next animation frame so the scrim follows the new insets.
        scrimInsetsFrameLayout.postInvalidateOnAnimation();
        // The returned copy has its system-window insets consumed, so they are not passed on again
        // as unconsumed.
        return insets.consumeSystemWindowInsets();
    }

    /**
     * Only the insets whose system-window padding is enabled are tracked; the insets are returned
     * unchanged.
     */
    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.target;
        // The bottom inset is stored without any change check, unlike left and right below.
        if ((boolean) get(bottomAppBar, BottomAppBar.class, "paddingBottomSystemWindowInsets")) {
            set(bottomAppBar, BottomAppBar.class, "bottomInset", insets.getSystemWindowInsetBottom());
        }
        boolean rightChanged = false;
        boolean leftChanged = false;
        if ((boolean) get(bottomAppBar, BottomAppBar.class, "paddingLeftSystemWindowInsets")) {
            // The old value is read before it is overwritten; reversing these two steps would
            // always give false.
            leftChanged = (int) get(bottomAppBar, BottomAppBar.class, "leftInset") != insets.getSystemWindowInsetLeft();
            set(bottomAppBar, BottomAppBar.class, "leftInset", insets.getSystemWindowInsetLeft());
        }
        if ((boolean) get(bottomAppBar, BottomAppBar.class, "paddingRightSystemWindowInsets")) {
            boolean changed = (int) get(bottomAppBar, BottomAppBar.class, "rightInset") != insets.getSystemWindowInsetRight();
            set(bottomAppBar, BottomAppBar.class, "rightInset", insets.getSystemWindowInsetRight());
            rightChanged = changed;
        }
        // A change in the bottom inset alone does not trigger this; only left or right changes
        // cancel running animators and place the cutout, FAB and menu again.
        if (leftChanged || rightChanged) {
            // Either animator can be null when none has run, so each is checked before cancel.
            Animator menuAnimator = (Animator) get(bottomAppBar, BottomAppBar.class, "menuAnimator");
            if (menuAnimator != null) {
                menuAnimator.cancel();
            }
            Animator modeAnimator = (Animator) get(bottomAppBar, BottomAppBar.class, "modeAnimator");
            if (modeAnimator != null) {
                modeAnimator.cancel();
            }
            // The cutout and FAB translation are updated first, then the action menu position.
            call(bottomAppBar, BottomAppBar.class, "setCutoutStateAndTranslateFab");
            call(bottomAppBar, BottomAppBar.class, "setActionMenuViewPosition");
        }
        return insets;
    }

    @Override // CancelableFontCallback.ApplyFont
    public void apply(Typeface typeface) {
        com.google.android.material.internal.CollapsingTextHelper textHelper = (com.google.android.material.internal.CollapsingTextHelper) this.target;
        // Recalculates only when the typeface changes.
        textHelper.setCollapsedTypeface(typeface);
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // The listener lives in a private field of NavigationBarView, so it is read through
        // reflection.
        NavigationBarView.OnItemSelectedListener listener = (NavigationBarView.OnItemSelectedListener) get(this.target, NavigationBarView.class, "selectedListener");
        // Returns true only when a listener is set and TabActivity.handleMenuItem returns false
        // for the listener's owner; with no listener the result is false. The listener must be a
        // PlaybackHolder or the cast throws.
        return (listener == null || TabActivity.handleMenuItem(((PlaybackHolder) listener).owner, menuItem)) ? false : true;
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Measures the run from the start point toward the target, then mirrors that direction through
     * the start point and measures again, clamping the mirrored end to the image. For from (10,20)
     * and to (30,40), otherToX is -10, so scaleX is 10/20 = 0.5 and otherToX becomes 0. The
     * mirrored Y is 20 - 20*0.5 = 10, which is in range, so the second run goes from (10,20) to
     * (0,10).
     */
    public float calculateModuleSizeOneWay(int fromX, int fromY, int toX, int toY) {
        float firstRun = sizeOfBlackWhiteRun(fromX, fromY, toX, toY);
        int otherToX = fromX - (toX - fromX);
        Object matrix = this.target;
        // Stays 0 when the mirrored Y falls above the image, which clamps it to the top row.
        int otherToY = 0;
        float scaleX;
        if (otherToX < 0) {
            scaleX = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int width = ((BitMatrix) matrix).getWidth();
            if (otherToX >= width) {
                scaleX = (float) (width - 1 - fromX) / (otherToX - fromX);
                // Clamped to the last valid column, width - 1.
                width--;
                otherToX = width;
            } else {
                scaleX = 1.0f;
            }
        }
        float fromYFloat = fromY;
        // The Y offset is shrunk by scaleX so the mirrored end stays on the same line after X was
        // clamped.
        int candidateY = (int) (fromYFloat - (toY - fromY) * scaleX);
        float scaleY;
        if (candidateY < 0) {
            scaleY = fromYFloat / (fromY - candidateY);
        } else {
            int height = ((BitMatrix) matrix).getHeight();
            if (candidateY >= height) {
                scaleY = (float) (height - 1 - fromY) / (candidateY - fromY);
                otherToY = height - 1;
            } else {
                otherToY = candidateY;
                scaleY = 1.0f;
            }
        }
        // The start pixel lies on both runs, so 1 is subtracted. If either run is NaN, the whole
        // sum is NaN.
        return sizeOfBlackWhiteRun(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + firstRun - 1.0f;
    }

    /**
     * A NaN from one direction is skipped and the other is used alone. For example, 70 and NaN
     * give 70/7 = 10, and 70 and 84 give 154/14 = 11, which is the mean of the two divided by 7.
     */
    public float estimateModuleSize(ResultPoint first, ResultPoint second) {
        float firstSize = calculateModuleSizeOneWay((int) first.getX(), (int) first.getY(), (int) second.getX(), (int) second.getY());
        float secondSize = calculateModuleSizeOneWay((int) second.getX(), (int) second.getY(), (int) first.getX(), (int) first.getY());
        if (Float.isNaN(firstSize)) {
            return secondSize / 7.0f;
        }
        if (Float.isNaN(secondSize)) {
            return firstSize / 7.0f;
        }
        return (firstSize + secondSize) / 14.0f;
    }

    public AlignmentPattern findAlignment(float moduleSize, float allowanceFactor, int estimatedX, int estimatedY) throws NotFoundException {
        // The search window spans allowance pixels on each side of the estimate, clipped to the
        // image. With module size 4 and factor 4, allowance is 16; estimatedX 10 gives left 0 and,
        // on a wide image, width 26, which passes the 3-module minimum of 12.
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = Math.max(0, estimatedX - allowance);
        Object matrix = this.target;
        int searchWidth = Math.min(((BitMatrix) matrix).getWidth() - 1, estimatedX + allowance) - left;
        float minSize = moduleSize * 3.0f;
        if (searchWidth < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        int top = Math.max(0, estimatedY - allowance);
        int searchHeight = Math.min(((BitMatrix) matrix).getHeight() - 1, estimatedY + allowance) - top;
        if (searchHeight < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The ZXing finder is built through reflection, and its own stored fields are read back
        // below, so the scan uses exactly the bounds it keeps.
        Object finder = newAlignmentPatternFinder((BitMatrix) matrix, left, top, searchWidth, searchHeight, moduleSize);
        Class<?> finderClass = finder.getClass();
        int finderWidth = (int) get(finder, finderClass, "width");
        int startX = (int) get(finder, finderClass, "startX");
        int maxJ = finderWidth + startX;
        int rows = (int) get(finder, finderClass, "height");
        int middleI = (rows / 2) + (int) get(finder, finderClass, "startY");
        int[] stateCount = new int[3];
        for (int rowGen = 0; rowGen < rows; rowGen++) {
            // Rows fan out from the middle row: rowGen 0, 1, 2, 3 give middle, middle-1, middle+1,
            // middle-2, so rows nearest the estimate are tried first.
            int row = ((rowGen & 1) == 0 ? (rowGen + 1) / 2 : -((rowGen + 1) / 2)) + middleI;
            // Counts reset on each row, so runs never carry over between rows.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int column = startX;
            BitMatrix image;
            // White pixels are skipped until the first black one, so each row's scan starts on
            // black. The image is read from the finder on each pass.
            while (true) {
                image = (BitMatrix) get(finder, finderClass, "image");
                if (column >= maxJ || image.get(column, row)) {
                    break;
                }
                column++;
            }
            // stateCount holds the white, black and white run lengths. On a row's first candidate
            // the leading white is 0, because the scan starts on black. For example, B B W W B
            // gives [0,2,2] when the final B is reached; that triple is tested and then shifted to
            // [2,1,0].
            int currentState = 0;
            while (column < maxJ) {
                if (image.get(column, row)) {
                    if (currentState == 1) {
                        stateCount[1] = stateCount[1] + 1;
                    } else if (currentState == 2) {
                        if (foundPatternCross(finder, stateCount)) {
                            AlignmentPattern confirmed = handlePossibleCenter(finder, stateCount, row, column);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        // The trailing white run becomes the leading white of the next candidate,
                        // and the current black pixel starts its black run.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCount[currentState] = stateCount[currentState] + 1;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState] = stateCount[currentState] + 1;
                }
                column++;
            }
            // A pattern that runs to the row's right edge is still tested, with maxJ as its end
            // column.
            if (foundPatternCross(finder, stateCount)) {
                AlignmentPattern confirmed = handlePossibleCenter(finder, stateCount, row, maxJ);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // With no confirmed match, falls back to the first possible centre and throws when there
        // is none.
        List possibleCenters = (List) get(finder, finderClass, "possibleCenters");
        if (possibleCenters.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        // possibleCenters is read after the scan, so it holds whatever entries the
        // handlePossibleCenter calls left in the finder.
        return (AlignmentPattern) possibleCenters.get(0);
    }

    // Walks a Bresenham line and measures the black-white-black run along it.
    public float sizeOfBlackWhiteRun(int fromX, int fromY, int toX, int toY) {
        // When the line is steep the axes are swapped, so the loop steps once per pixel along the
        // longer axis.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startX;
        int startY;
        int endX;
        int endY;
        if (steep) {
            startX = fromY;
            startY = fromX;
            endX = toY;
            endY = toX;
        } else {
            startX = fromX;
            startY = fromY;
            endX = toX;
            endY = toY;
        }
        int dx = Math.abs(endX - startX);
        int dy = Math.abs(endY - startY);
        // Starting the error at -dx/2 rounds the minor-axis position to the nearest pixel.
        int error = -dx / 2;
        int yStep = -1;
        int xStep = startX < endX ? 1 : -1;
        if (startY < endY) {
            yStep = 1;
        }
        int xLimit = endX + xStep;
        int y = startY;
        int state = 0;
        for (int x = startX; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // State 0 ends at the first white pixel, state 1 at the next black one, and state 2 at
            // the white after it. For B B W W B B W from the start, the states change at steps 2
            // and 4, and the result is the distance 6 at step 6.
            boolean expectBlack = state == 1;
            if (expectBlack == ((BitMatrix) this.target).get(realX, realY)) {
                if (state == 2) {
                    // The distance is computed in the swapped coordinates; swapping both points
                    // leaves the Euclidean distance unchanged.
                    return MathUtils.distance(x, y, startX, startY);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Stops once the minor axis has reached its end and would step past it.
                if (y == endY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // If the line ends inside the last black run, the run is counted up to one step past the
        // end; otherwise no full run was seen and NaN is returned.
        if (state == 2) {
            return MathUtils.distance(xLimit, endY, startX, startY);
        }
        return Float.NaN;
    }

    @Override // View.OnClickListener
    public void onClick(View view) {
        // Kind 27 casts target to the login screen and any other kind to the register screen; both
        // open the same web page.
        switch (this.kind) {
            case 27:
                ((WKLoginActivity) this.target).showWebView("https://service.example/terms.html");
                return;
            default:
                ((WKRegisterActivity) this.target).showWebView("https://service.example/terms.html");
                return;
        }
    }

    public CallbackDispatcher(int kind) {
        this.kind = kind;
        // Kind 9 starts with an empty HashSet as target, and every other kind starts with a new
        // DnsPrefetcher.
        switch (kind) {
            case 9:
                this.target = new HashSet<>();
                return;
            default:
                this.target = new DnsPrefetcher();
                new CopyOnWriteArrayList<>().add(new ChatEvent(16));
                return;
        }
    }

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets the loading entry's future to value and returns it unchanged.
     */
    @Override
    public Object apply(Object value) {
        ((SettableFuture) get(this.target, this.target.getClass(), "futureValue")).set(value);
        return value;
    }

    @Override
    public void onFail(int code, String msg) {
        // Forwards the failure to the listener type that matches kind. Kind 12 passes a null user,
        // kind 15 passes the message first and the code last, and kind 16 passes 0 as its middle
        // argument.
        switch (this.kind) {
            case 11:
                ((CommonResultListener) this.target).onResult(code, msg);
                return;
            case 12:
                ((UserListener) this.target).onUserResult(code, msg, null);
                return;
            case 13:
                ((MultiActionListener) this.target).onResult(code, msg);
                return;
            case 15:
                ((UserListener) this.target).onListResult(msg, null, code);
                return;
            case 16:
                ((UserListener) this.target).onOperationResult(code, 0, msg);
                return;
            default:
                ((DispatchCallback) this.target).onLoginResult(code, msg, null);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Success paths report 200 with an empty message, except kinds 11 and 13, which pass on
        // the response's own status and message. A null user for kind 12 or the default produces
        // no callback at all.
        switch (this.kind) {
            case 11: {
                CommonResponse response = (CommonResponse) obj;
                int status = response.status;
                String msg = response.msg;
                ((CommonResultListener) this.target).onResult(status, msg);
                return;
            }
            case 12: {
                UserInfoEntity entity = (UserInfoEntity) obj;
                if (entity != null) {
                    // The entity is marked with type 1 before it is handed on, so the listener
                    // receives the changed object.
                    entity.type = 1;
                    ((UserListener) this.target).onUserResult(200, "", entity);
                }
                return;
            }
            case 13: {
                CommonResponse response = (CommonResponse) obj;
                int status = response.status;
                String msg = response.msg;
                ((MultiActionListener) this.target).onResult(status, msg);
                return;
            }
            case 15: {
                List list = (List) obj;
                ((UserListener) this.target).onListResult("", list, 200);
                return;
            }
            case 16: {
                CommonResponse response = (CommonResponse) obj;
                ((UserListener) this.target).onOperationResult(200, 0, "");
                return;
            }
            default: {
                UserInfoEntity entity = (UserInfoEntity) obj;
                if (entity != null) {
                    ((DispatchCallback) this.target).onLoginResult(200, "", entity);
                }
                return;
            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Kind 21 closes the mute screen on code 200 and otherwise shows the server message; every
        // other kind is treated as the payment-password screen.
        switch (this.kind) {
            case 21: {
                SingleMuteActivity singleMuteActivity = (SingleMuteActivity) this.target;
                if (code == 200) {
                    singleMuteActivity.finish();
                } else {
                    singleMuteActivity.showToast(msg);
                }
                return;
            }
            default:
                // The saved user info is marked as having a new password before the screen closes,
                // so later reads of UserConfig see the change.
                if (code == 200) {
                    // The stored user info is dereferenced without a check, so it must be non-null
                    // here.
                    UserInfoEntity entity = UserConfig.getUserInfo();
                    entity.password_new_set = true;
                    UserConfig.saveUserInfo(entity);
                    Toaster toaster = Toaster.INSTANCE;
                    int successText = R.string.common_oper_success;
                    PayPwdActivity payPwdActivity = (PayPwdActivity) this.target;
                    toaster.show(1, payPwdActivity.getString(successText));
                    payPwdActivity.finish();
                } else {
                    Toaster.INSTANCE.show(2, msg);
                }
                return;
        }
    }

    @Override
    public void onChoose(ArrayList list) {
        // Only the first chosen item is used. Kind 20 skips an empty path and opens the crop
        // screen with the path as the "path" extra; the default kind uploads the chosen image as
        // the avatar.
        switch (this.kind) {
            case 20:
                if (ListUtils.isNotEmpty(list)) {
                    String path = ((ChooseResult) list.get(0)).path;
                    if (!TextUtils.isEmpty(path)) {
                        GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
                        Intent intent = new Intent(groupDetailActivity, WKCropImageActivity.class);
                        intent.putExtra("path", path);
                        groupDetailActivity.cropLauncher.launch(intent);
                    }
                }
                return;
            default:
                if (ListUtils.isNotEmpty(list)) {
                    String path = ((ChooseResult) list.get(0)).path;
                    PerfectUserInfoActivity perfectUserInfoActivity = (PerfectUserInfoActivity) this.target;
                    // The path is stored before the upload starts, with no empty check on this
                    // branch.
                    perfectUserInfoActivity.avatarPath = path;
                    UserInfoEntity entity = UserConfig.getUserInfo();
                    WKBaseModel userModel = UserModelHolder.INSTANCE;
                    String avatarPath = perfectUserInfoActivity.avatarPath;
                    String uid = entity.uid;
                    CallbackHandler handler = new CallbackHandler(perfectUserInfoActivity, 2);
                    String baseUrl = AppConfig.baseUrl;
                    String loginUid = UserConfig.getUid();
                    // The upload URL uses the logged-in uid from UserConfig.getUid, while the
                    // saved entity's uid goes to the result holder; the query carries the current
                    // time in milliseconds, so successive uploads use different URLs.
                    String url = baseUrl + "users/" + loginUid + "/avatar?uuid=" + System.currentTimeMillis();
                    UploadManager.INSTANCE.upload(url, avatarPath, "avatar", -1, avatarPath, new top.zibin.luban.io.MultiPurposeHolder(userModel, 15, uid, handler));
                }
                return;
        }
    }

    // Returns the cached record, requesting a new lookup when it has expired or is about to.
    public DnsRecord lookupRecord(String scope, String host, String queryType) {
        DnsRecord result = null;
        try {
            // When DNS is disabled, the disabled state is reported and null is returned without
            // reading the cache.
            if (!DnsManager.enabled) {
                DnsManager.getInstance().reportDisabled();
                return null;
            }
            String key = CacheKeys.build(scope, host, queryType);
            System.nanoTime();
            CacheEntry entry;
            // A null key or an empty or null cache map yields no entry.
            if (key != null) {
                ConcurrentHashMap entries = DnsCache.entries;
                if (entries != null && entries.size() > 0) {
                    entry = (CacheEntry) entries.get(key);
                } else {
                    entry = null;
                }
                if (entry == null) {
                    entry = null;
                }
            } else {
                ConcurrentHashMap entries = DnsCache.entries;
                entry = null;
            }
            DnsRecord record;
            if (entry != null) {
                record = entry.record;
            } else {
                record = null;
            }
            System.nanoTime();
            // Only a record that has an address list is marked as used.
            if (record != null && record.addresses != null) {
                DnsCache.markUsed(key);
            }
            if (record != null) {
                long queryTime = record.queryTime;
                // The age is counted in whole seconds since the record's nanoTime queryTime. An
                // expired record is returned, with a refresh requested, only while that age is
                // under 30 seconds. For example, ttl 10 at age 20 returns the stale record, but
                // ttl 60 at age 61 returns null.
                if ((int) ((System.nanoTime() - queryTime) / 1E09) > record.ttl) {
                    long expiredQueryTime = record.queryTime;
                    if ((int) ((System.nanoTime() - expiredQueryTime) / 1E09) < 30) {
                        DnsManager.getInstance();
                        DnsManager.requestResolve(2, host, queryType);
                        return record;
                    }
                    return result;
                }
                long currentQueryTime = record.queryTime;
                int age = (int) ((System.nanoTime() - currentQueryTime) / 1E09);
                int ttl = record.ttl;
                // A refresh starts when the remaining life drops below 10% of the ttl, with a
                // floor of 1 second. With ttl 60 the threshold is 6, so age 55 triggers it. With
                // ttl 5 the threshold is 1, so only age 5 triggers it.
                if (ttl - age < Math.max((int) (ttl * 0.1F), 1)) {
                    DnsPrefetcher.prefetch(record);
                    DnsManager.getInstance();
                    DnsManager.requestResolve(2, host, queryType);
                    return record;
                }
            }
            result = record;
        } catch (Exception | Error ignored) {
        }
        // Any Exception or Error is swallowed; result is assigned only at the end, so a throw
        // returns null.
        return result;
    }

    // Builds a record from the response and stores it unless a non-local record is already cached.
    public DnsRecord buildRecord(DnsResponse response) {
        // A null or empty answer list returns null and nothing is cached.
        DnsAnswer[] answers = response.answers;
        CacheEntry cached = null;
        if (answers != null && answers.length != 0) {
            String queryType = response.queryType;
            String host = response.host;
            String scope = response.scope;
            DnsRecord record = new DnsRecord();
            record.ttl = 0;
            record.queryTime = 0L;
            String ips = "";
            record.ipList = "";
            record.addresses = null;
            record.queryType = queryType;
            record.scope = scope;
            record.host = host;
            record.level = response.level;
            record.source = response.source;
            record.stats = response.stats;
            record.queryTime = System.nanoTime();
            record.addresses = new CopyOnWriteArrayList<>();
            boolean enabled = DnsManager.enabled;
            DnsAnswer[] allAnswers = response.answers;
            // The ttl is the largest answer ttl, but never below 60. Answers with ttl 30 and 120
            // give 120, and answers that all have ttl 30 give 60.
            int maxTtl = 60;
            for (DnsAnswer answer : allAnswers) {
                if (answer != null) {
                    maxTtl = Math.max(maxTtl, answer.ttl);
                    // Null answers are skipped. An answer with an empty ip still counts toward the
                    // ttl but adds no address.
                    if (!TextUtils.isEmpty(answer.ip)) {
                        DnsAddress address = new DnsAddress();
                        address.score = 0.0F;
                        address.ip = answer.ip;
                        address.ttl = answer.ttl;
                        // Every address gets port 80 and score 9999.
                        address.port = 80;
                        ips = ips + address.ip + ";";
                        boolean loopEnabled = DnsManager.enabled;
                        address.score = 9999;
                        record.addresses.add(address);
                    }
                }
            }
            record.ttl = maxTtl;
            // The ips are joined with a trailing ';', which is removed here, so "a;b;" becomes
            // "a;b". When no address was added, ipList stays empty.
            if (ips.length() > 1) {
                record.ipList = ips.substring(0, ips.length() - 1);
            }
            CopyOnWriteArrayList addresses = record.addresses;
            if (addresses != null && !addresses.isEmpty()) {
                boolean filledEnabled = DnsManager.enabled;
            }
            try {
                boolean checkedEnabled = DnsManager.enabled;
            } catch (Exception | Error ignored) {
            }
            String key = CacheKeys.build(scope, record.host, response.queryType);
            String source = record.source;
            // A record from any named source other than localDns replaces the cached one. A
            // localDns record is stored only when nothing is cached or the cached record is also
            // from localDns, so it never displaces a record from another source. A record with an
            // empty source is not stored.
            if (!TextUtils.isEmpty(source) && !TextUtils.equals(source, "localDns")) {
                DnsCache.put(key, record);
            } else if (!TextUtils.isEmpty(source) && TextUtils.equals(source, "localDns")) {
                if (key != null) {
                    ConcurrentHashMap entries = DnsCache.entries;
                    CacheEntry entry;
                    if (entries != null && entries.size() > 0) {
                        entry = (CacheEntry) entries.get(key);
                    } else {
                        entry = null;
                    }
                    if (entry != null) {
                        cached = entry;
                    }
                } else {
                    ConcurrentHashMap entries = DnsCache.entries;
                }
                if (cached != null) {
                    String cachedSource = cached.record.source;
                    if (!TextUtils.isEmpty(cachedSource) && TextUtils.equals(cachedSource, "localDns")) {
                        DnsCache.put(key, record);
                    }
                } else {
                    DnsCache.put(key, record);
                }
            }
            return record;
        }
        return null;
    }

    public void recordUsage(DnsRecord record) {
        // A null record is ignored, and any exception while updating is swallowed.
        if (record == null) {
            return;
        }
        try {
            DnsStats stats = record.stats;
            if (stats != null) {
                stats.hitCount.incrementAndGet();
                // maxLevel keeps the highest level seen across the records that share these stats.
                stats.maxLevel = Math.max(record.level, stats.maxLevel);
            }
        } catch (Exception | Error ignored) {
        }
    }

    @Override
    public void onLoadMore() {
        // The page counter is raised before loading, so loadMembers fetches the next page. Kinds
        // 18 and 19 and the default each drive a different member-list screen.
        switch (this.kind) {
            case 18: {
                ChooseVideoCallMembersActivity chooseActivity = (ChooseVideoCallMembersActivity) this.target;
                chooseActivity.page++;
                chooseActivity.loadMembers();
                return;
            }
            case 19: {
                DeleteGroupMemberActivity deleteActivity = (DeleteGroupMemberActivity) this.target;
                deleteActivity.page++;
                deleteActivity.loadMembers();
                return;
            }
            default: {
                TransferOwnerActivity transferActivity = (TransferOwnerActivity) this.target;
                transferActivity.page++;
                transferActivity.loadMembers();
                return;
            }
        }
    }

    // The libraries keep these members private to their own listeners, so they are reached by name.
    private static Object get(Object owner, Class<?> type, String name) {
        // getDeclaredField searches only the given class, not its superclasses, so type must be
        // the class that declares the field. Lookup and access failures are rethrown as unchecked
        // IllegalStateException.
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object owner, Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Field.set unboxes a boxed value into a primitive field, so ints can be passed as
            // Integer.
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Object owner, Class<?> type, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            // The parameter types must match the declared signature exactly. Exceptions thrown by
            // the invoked method arrive wrapped in InvocationTargetException, which is also turned
            // into IllegalStateException.
            Method method = type.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(owner, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Object owner, Class<?> type, String name) {
        // This overload is for methods that take no arguments.
        return call(owner, type, name, new Class<?>[0]);
    }

    private static Object newAlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize) {
        try {
            // The finder class is looked up by name. The callback argument is passed as null, so
            // the finder reports no points as it scans.
            Constructor<?> constructor = Class.forName("com.google.zxing.qrcode.detector.AlignmentPatternFinder").getDeclaredConstructor(BitMatrix.class, int.class, int.class, int.class, int.class, float.class, com.google.zxing.ResultPointCallback.class);
            constructor.setAccessible(true);
            return constructor.newInstance(image, startX, startY, width, height, moduleSize, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean foundPatternCross(Object finder, int[] stateCount) {
        // The int array is cast to Object so varargs passes it as the single argument instead of
        // expanding it.
        return (boolean) call(finder, finder.getClass(), "foundPatternCross", new Class<?>[]{int[].class}, (Object) stateCount);
    }

    private static AlignmentPattern handlePossibleCenter(Object finder, int[] stateCount, int row, int column) {
        // The row and column are boxed by varargs and matched to the int parameters of the
        // finder's method.
        return (AlignmentPattern) call(finder, finder.getClass(), "handlePossibleCenter", new Class<?>[]{int[].class, int.class, int.class}, stateCount, row, column);
    }
}
