/*
 * Exercises CallbackHandler under Robolectric, so real activities, fragments, toasts, dialogs and
 * shared preferences can be checked. Every test builds the handler from a target object and an
 * int, and expects the same callback method to act differently for each combination. The helpers
 * work together: attach hosts a fragment, recorder turns any callback interface into a proxy that
 * logs into seen, and nextStarted reads the intent the screen launched. Each test builds its
 * target, fires one or more callbacks, and asserts the visible side effect.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.ui.WKLoginActivity;
import com.chat.login.ui.WKRegisterActivity;
import com.chat.redenvelop.BillDetailActivity;
import com.chat.redenvelop.PayPwdActivity;
import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.SingleSendActivity;
import com.chat.redenvelop.WalletActivity;
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment;
import com.chat.redenvelop.fragment.SendEnvelopeFragment;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.EnvelopeSentList;
import com.chat.redenvelop.model.UserInfo;
import com.chat.uikit.enity.WKSyncReminder;
import com.chat.uikit.group.GroupEntity;
import com.chat.uikit.search.MailListActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.protobuf.RopeNode;
import kotlin.reflect.jvm.internal.impl.protobuf.RopePiece;
import log.LogUploadCallback;
import visitor.ArrayValueVisitor;

@RunWith(RobolectricTestRunner.class)
public class CallbackHandlerTest {
    /**
     * commitNow runs the add before returning, so the fragment's view and binding already exist
     * when the test reaches into them. A plain commit would only queue the transaction, and those
     * fields would still be unset.
     */
    private static <T extends Fragment> T attach(T fragment) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Shared log for recorder proxies and listener lambdas. JUnit creates a new test instance per
     * method, so it starts empty in every test.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * Each proxied call appends the method name and then every argument, in order. The && never
     * short-circuits because ArrayList.add always returns true. The recorded methods must take at
     * least one argument, since the argument array is null for no-argument calls and Arrays.asList
     * would then throw.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> seen.add(m.getName()) && seen.addAll(Arrays.asList(a))));
    }

    private static Intent nextStarted(android.app.Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * With kind 5, success on the bill screen opens the envelope detail screen and passes the same
     * detail object under the "detail" extra. Failure with the same kind shows the failure message
     * as a toast.
     */
    @Test
    public void billDetailOpensTheEnvelopeDetail() {
        BillDetailActivity activity = Robolectric.setupActivity(BillDetailActivity.class);
        EnvelopeDetail detail = new EnvelopeDetail();
        new CallbackHandler(activity, 5).onSuccess(detail);
        Intent started = nextStarted(activity);
        assertEquals(RedEnvelopeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertSame(detail, started.getSerializableExtra("detail"));
        new CallbackHandler(activity, 5).onFail(500, "gone");
        assertEquals("gone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusReplyAndGroupResultsAreForwarded() {
        // The code and message are joined into one string, so each success/fail pair must log
        // exactly two entries.
        results.CommonResultListener listener = (code, msg) -> seen.add(code + " " + msg);
        CommonResponse response = new CommonResponse();
        response.status = 200;
        response.msg = "ok";
        // For kinds 8 to 11, success passes on the response's status and msg, and failure passes
        // on its code and message unchanged. seen is cleared after each kind so each kind is
        // checked on its own.
        for (int kind : new int[]{8, 9, 10, 11}) {
            new CallbackHandler(listener, kind).onSuccess(response);
            new CallbackHandler(listener, kind).onFail(401, "no");
            assertEquals(Arrays.asList("200 ok", "401 no"), seen);
            seen.clear();
        }
    }

    @Test
    public void listResultsAreForwardedWithTheirCode() {
        // The callback logs its three arguments in order, so the expected list can be read off as
        // two triples.
        status.StatusListCallback callback = (msg, list, code) -> seen.addAll(Arrays.asList(msg, list, code));
        List<String> rows = Collections.singletonList("a");
        new CallbackHandler(callback, 12).onSuccess(rows);
        new CallbackHandler(callback, 12).onFail(500, "down");
        // The success triple is an empty message, the same list and 200. The failure triple is the
        // message, a null list and the failure code: ("", rows, 200) then ("down", null, 500).
        assertEquals(Arrays.asList("", rows, 200, "down", null, 500), seen);
    }

    @Test
    public void groupInfoIsSavedReportedAndItsVersionRecorded() {
        // The recorder logs the callback's method names and arguments into seen.
        group.GroupInfoCallback callback = recorder(group.GroupInfoCallback.class);
        GroupEntity entity = new GroupEntity();
        entity.group_no = "g1";
        entity.name = "Friends";
        entity.version = 7;
        // Kind 13 reports the entity as onGroupInfo(200, "", entity). It also stores the group's
        // name as the channel named by group_no with channel type 2, and records the entity's
        // version.
        new CallbackHandler(callback, 13).onSuccess(entity);
        CommonResponse response = new CommonResponse();
        response.status = 200;
        response.msg = "saved";
        // Kind 14 reports only the response's status and msg through onResult.
        new CallbackHandler(callback, 14).onSuccess(response);
        assertEquals("Friends", WKIM.getInstance().getChannelManager().getChannel("g1", (byte) 2).channelName);
        assertEquals(Arrays.asList("onGroupInfo", 200, "", entity, "onResult", 200, "saved"), seen);
        // The version 7 from the entity ends up under key "30_" in the "wk_sync_version"
        // preferences.
        assertEquals(7L, RuntimeEnvironment.getApplication().getSharedPreferences("wk_sync_version", Context.MODE_PRIVATE).getLong("30_", 0));
    }

    @Test
    public void syncedRemindersAreSavedAndOwnOnesCountAsDone() {
        // The current user is saved first so the handler has a uid to compare each reminder's
        // publisher against.
        UserInfoEntity me = new UserInfoEntity();
        me.uid = "me";
        UserConfig.saveUserInfo(me);
        WKSyncReminder mine = reminder(1, "me");
        WKSyncReminder theirs = reminder(2, "other");
        // Kind 16 needs no target object; it stores the synced reminders itself.
        new CallbackHandler(null, 16).onSuccess(Arrays.asList(mine, theirs));
        List<WKReminder> saved = WKIM.getInstance().getReminderManager().getReminders("c1", (byte) 1);
        // The store's order is not part of the contract, so the reminders are sorted by id before
        // indexing. Id 1 was published by "me" and is stored with done = 1; id 2 keeps done = 0
        // and its text.
        saved.sort((a, b) -> Long.compare(a.reminderID, b.reminderID));
        assertEquals(1, saved.get(0).done);
        assertEquals(0, saved.get(1).done);
        assertEquals("hello", saved.get(1).text);
    }

    /**
     * Only the id and publisher vary; both reminders share channel "c1" of type 1 and the text
     * "hello".
     */
    private static WKSyncReminder reminder(long id, String publisher) {
        WKSyncReminder reminder = new WKSyncReminder();
        reminder.id = id;
        reminder.channel_id = "c1";
        reminder.channel_type = 1;
        reminder.text = "hello";
        reminder.publisher = publisher;
        return reminder;
    }

    @Test
    public void sentEnvelopePagesFillTheTotalsAndTheList() {
        EnvelopeRecordsFragment fragment = attach(new EnvelopeRecordsFragment());
        // A load-more listener is registered so the module has one, and its End and Fail states
        // can be asserted below.
        fragment.adapter.getLoadMoreModule().setOnLoadMoreListener(() -> { });
        EnvelopeSentList page = new EnvelopeSentList();
        page.totalCount = 3;
        page.totalAmount = 12345;
        page.list = new ArrayList<>(Collections.nCopies(20, "e"));
        // The first page fills the totals. A totalAmount of 12345 is shown as "123.45", which is
        // the amount divided by 100 with two decimals.
        new CallbackHandler(fragment, 26).onSuccess(page);
        assertEquals("3 red envelopes sent", fragment.binding.countTv.getText().toString());
        assertEquals("123.45", fragment.binding.amountTv.getText().toString());
        // Setting page to 2 makes the next result count as a later page. Its 5 rows are appended
        // to the first 20, giving 25, and load-more is marked End.
        fragment.page = 2;
        page.list = new ArrayList<>(Collections.nCopies(5, "e"));
        new CallbackHandler(fragment, 26).onSuccess(page);
        assertEquals(25, fragment.adapter.getData().size());
        assertEquals(LoadMoreStatus.End, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());
        // A failed page request switches load-more to Fail rather than showing a toast.
        new CallbackHandler(fragment, 26).onFail(500, "down");
        assertEquals(LoadMoreStatus.Fail, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void sendingAnEnvelopeClosesTheScreenOrToastsTheFailure() {
        SendEnvelopeFragment fragment = attach(new SendEnvelopeFragment());
        // A failed send only toasts the message; the host activity stays open.
        new CallbackHandler(fragment, 0).onFail(500, "no money");
        assertEquals("no money", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.requireActivity().isFinishing());
        // A successful send finishes the host activity even with a null payload, so success does
        // not read the payload.
        new CallbackHandler(fragment, 0).onSuccess(null);
        assertTrue(fragment.requireActivity().isFinishing());
    }

    @Test
    public void grantedContactsAreReadBehindALoadingPopupAndCancelCloses() throws InterruptedException {
        MailListActivity activity = Robolectric.setupActivity(MailListActivity.class);
        // A granted permission first shows a loading popup as the last child of the content view.
        new CallbackHandler(activity, 0).onResult(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof LoadingPopupView);
        // The contact read finishes asynchronously. The test sleeps and drains the main looper up
        // to 100 times (about two seconds) until phones is set; the popup must be gone by then.
        for (int i = 0; i < 100 && activity.phones == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.phones);
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof LoadingPopupView);
        // Cancelling the permission request closes the screen.
        new CallbackHandler(activity, 0).onCancel();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void neighborsAreTheMappedSupertypesOrTheSupertypesThemselves() {
        KotlinBuiltIns builtIns = DefaultBuiltIns.Companion.getInstance();
        // The mapper sends Collection to Any and returns null for every other class.
        Function1<ClassDescriptor, ClassDescriptor> mapper = descriptor -> descriptor == builtIns.getCollection() ? builtIns.getAny() : null;
        ClassDescriptor list = builtIns.getBuiltInClassByFqName(new FqName("kotlin.collections.List"));
        // List's supertype Collection is mapped to Any. When the mapper gives null, as in the
        // second call, the supertype itself is returned.
        assertEquals(Collections.singletonList(builtIns.getAny()), new CallbackHandler(mapper, 0).getNeighbors(list));
        assertEquals(Collections.singletonList(builtIns.getCollection()),
                new CallbackHandler((Function1<ClassDescriptor, ClassDescriptor>) d -> null, 0).getNeighbors(list));
    }

    @Test
    public void invokeReloadsTheWallet() {
        WalletActivity activity = Robolectric.setupActivity(WalletActivity.class);
        // invoke returns null and posts its work to the main looper. After the looper runs, this
        // activity instance is destroyed.
        assertNull(new CallbackHandler(activity, 0).invoke("x"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void singleSendChecksThePasswordAndBalanceBeforeAskingForThePassword() {
        SingleSendActivity activity = Robolectric.setupActivity(SingleSendActivity.class);
        // The amount entered is 12.34, so the balances 1000 and 5000 used below fall on either
        // side of 1234.
        activity.wkVBinding.amountEt.setText("12.34");
        UserInfo info = new UserInfo();
        // No payment password has been set yet, so the pay-password screen is opened in create
        // mode ("modify" false) instead of checking the balance.
        new CallbackHandler(activity, 0).onUserInfo(200, "", info);
        Intent started = nextStarted(activity);
        assertEquals(PayPwdActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("modify", true));
        info.password_new_set = true;
        info.account_count = 1000;
        // With a password set, a balance of 1000 is below 1234, so the not-enough-money tip is
        // shown.
        new CallbackHandler(activity, 0).onUserInfo(200, "", info);
        assertEquals(View.VISIBLE, activity.wkVBinding.tipTv.getVisibility());
        assertEquals("Not enough money in the wallet", activity.wkVBinding.tipTv.getText().toString());
        info.account_count = 5000;
        // A balance of 5000 covers the amount, so the tip is hidden and a password dialog is
        // shown.
        new CallbackHandler(activity, 0).onUserInfo(200, "", info);
        assertEquals(View.GONE, activity.wkVBinding.tipTv.getVisibility());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void wrapContentSizeAddsTheExtendedPaddings() {
        // Material components need a MaterialComponents theme to be inflated, hence the themed
        // context.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ExtendedFloatingActionButton button = new ExtendedFloatingActionButton(themed);
        // Start padding is 10 and end padding is 30. Measuring with 0,0 uses UNSPECIFIED specs, so
        // the measured width is the button's natural width.
        button.setPaddingRelative(10, 0, 30, 0);
        button.measure(0, 0);
        CallbackHandler size = new CallbackHandler(button, 0);
        // The full width the handler reports is the measured width plus 20.
        assertEquals(button.getMeasuredWidth() + 20, size.extractFullWidth());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, size.createLayoutParams().width);
    }

    @Test
    public void privacyLinksOpenThePrivacyPage() {
        WKLoginActivity login = Robolectric.setupActivity(WKLoginActivity.class);
        // Kind 3 on the login screen and kind 4 on the register screen react to a click by opening
        // the privacy page in the web view screen, with its address in the "url" extra.
        new CallbackHandler(login, 3).onClick(new View(login));
        assertEquals("https://chat-app.example/privacy.html", nextStarted(login).getStringExtra("url"));
        WKRegisterActivity register = Robolectric.setupActivity(WKRegisterActivity.class);
        new CallbackHandler(register, 4).onClick(new View(register));
        assertEquals(WKWebViewActivity.class.getName(), nextStarted(register).getComponent().getClassName());
    }

    @Test
    public void logUploadOutcomesReachTheOptionalTarget() {
        LogUploadCallback target = recorder(LogUploadCallback.class);
        new CallbackHandler(target, 0).onLogUploaded("a.log");
        new CallbackHandler(target, 0).onLogFailed("b.log");
        // A null target is allowed; the outcome is simply dropped, so seen holds only the first
        // two calls.
        new CallbackHandler(null, 0).onLogUploaded("c.log");
        assertEquals(Arrays.asList("onLogUploaded", "a.log", "onLogFailed", "b.log"), seen);
    }

    @Test
    public void describeWritesJavaLikeLiterals() {
        // appendValue renders values as literals. A string is quoted with its quote and newline
        // escaped, and an array becomes a bracketed list whose elements are rendered recursively.
        String text = CallbackHandler.describe(d -> {
            d.appendValue("a\"b\n");
            d.appendText(" ");
            d.appendValue(new Object[]{5L, new int[]{1, 2}, null, 'c'});
        });
        // Numbers are wrapped in angle brackets, with L after a long; null stays null; a char is
        // shown in double quotes like a string. So {5L, {1, 2}, null, 'c'} becomes [<5L>, [<1>,
        // <2>], null, "c"].
        assertEquals("\"a\\\"b\\n\" [<5L>, [<1>, <2>], null, \"c\"]", text);
    }

    /**
     * A stub piece of size 1 whose isBalanced result is the flag; only those two methods are
     * overridden.
     */
    private static RopePiece piece(boolean flat) {
        return new RopePiece() {
            public boolean isBalanced() {
                return flat;
            }

            public int size() {
                return 1;
            }
        };
    }

    @SuppressWarnings("unchecked")
    @Test
    public void ropePiecesAreMergedOnThePrefixStack() {
        // Built with only 24, the handler keeps a Stack in target, which the test reads back.
        CallbackHandler balancer = new CallbackHandler(24);
        RopePiece first = piece(true);
        RopePiece second = piece(true);
        balancer.opCompileRecipe(first);
        // Two balanced pieces are merged into one RopeNode, with the first as left and the second
        // as right, leaving a single entry on the stack.
        balancer.opCompileRecipe(second);
        Stack<RopePiece> stack = (Stack<RopePiece>) balancer.target;
        assertEquals(1, stack.size());
        RopeNode merged = (RopeNode) stack.peek();
        assertSame(first, merged.left);
        assertSame(second, merged.right);
        try {
            // An unbalanced piece is rejected with IllegalArgumentException, and the message must
            // start with the expected prefix.
            balancer.opCompileRecipe(piece(false));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Has a new type of ByteString been created? Found "));
        }
    }

    @Test
    public void onlyTheArrayNamedBGetsAVisitor() {
        CallbackHandler visitor = new CallbackHandler(null, 0);
        // Only the array argument named "b" gets a visitor; every other name, such as "d1", gets
        // null.
        assertTrue(visitor.visitArray(Name.identifier("b")) instanceof ArrayValueVisitor);
        assertNull(visitor.visitArray(Name.identifier("d1")));
    }

    @Test
    public void classDataIsFoundInTheBuiltInsFragments() {
        // Class data is looked up through the Kotlin built-ins package fragments. A known class
        // like kotlin.Any is found; an unknown name gives null.
        CallbackHandler finder = new CallbackHandler(DefaultBuiltIns.Companion.getInstance().getBuiltInsModule().getPackageFragmentProvider(), 0);
        assertNotNull(finder.findClassData(ClassId.topLevel(new FqName("kotlin.Any"))));
        assertNull(finder.findClassData(ClassId.topLevel(new FqName("kotlin.NoSuchClass"))));
    }
}
