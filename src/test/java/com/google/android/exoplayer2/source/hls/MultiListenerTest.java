/*
 * Tests MultiListener, whose number or wrapped object picks what it acts as: member-page scrolling
 * and search, window insets, API result relays, Reed-Solomon correction over every second byte,
 * HLS period preparation, type-variable resolution and menu callbacks. Each test instance first
 * refills the shared channel member list with 45 members of group m, u0 to u44, of whom only the
 * first two are named Bob. act builds an activity with groupId m, and log collects the text each
 * callback writes so one assertion can check the order.
 */
package com.google.android.exoplayer2.source.hls;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.*;
import android.view.*;
import androidx.core.view.WindowInsetsCompat;
import bindings.*;
import com.chat.uikit.group.*;
import com.google.android.exoplayer2.source.*;
import com.google.common.reflect.*;
import com.google.zxing.common.reedsolomon.*;
import delegate.*;
import java.lang.reflect.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MultiListenerTest {
    /**
     * Built before the block below refills the members, since initializers run in textual order;
     * it serves only as a context and a window.
     */
    final Activity c = act(Activity.class);
    final StringBuilder log = new StringBuilder();

    {
        var all = com.lorvevan.wukongim.WKIM.getInstance().getChannelMembersManager().members;
        all.clear();
        for (int i = 0; i < 45; i++) {
            var u = new com.lorvevan.wukongim.entity.WKChannelMember();
            u.memberUID = "u" + i;
            u.channelID = "m";
            // Only u0 and u1 are named Bob, so a search for bo matches exactly two members.
            u.memberName = i < 2 ? "Bob" : "Ann";
            all.add(u);
        }
    }

    static MemberListBinding binding(GroupMemberPageActivity a) {
        return (MemberListBinding) a.wkVBinding;
    }

    static <T extends Activity> T act(Class<T> type) {
        return Robolectric.buildActivity(type, new android.content.Intent().putExtra("groupId", "m")).setup().get();
    }

    @Test
    public void pagesSearchesAndUnselects() {
        GroupMemberPageActivity[] s = {act(WKAllMembersActivity.class), act(ChooseVideoCallMembersActivity.class), act(DeleteGroupMemberActivity.class), act(TransferOwnerActivity.class)};
        binding(s[0]).recyclerView.scrollBy(0, 9999);
        // Scrolling to the end loads a second page; 20 then 40 shows pages of 20.
        assertEquals(40, s[0].adapter.members.size());
        assertEquals(20, s[2].adapter.members.size());
        var end = binding(s[2]).recyclerView;
        end.scrollBy(0, 9999);
        assertEquals(40, s[2].adapter.members.size());
        // With load-more disabled, the call-members page stays at its first 20 rows.
        binding(s[1]).refreshLayout.setEnableLoadMore(false);
        binding(s[1]).recyclerView.scrollBy(0, 9999);
        assertEquals(20, s[1].adapter.members.size());
        for (int i = 0; i < 4; i++) {
            var a = s[i];
            // page and loadMore are set first, so the search shows which pages reset them.
            a.page = 5;
            var r = binding(a).refreshLayout;
            r.loadMore = false;
            binding(a).searchEt.setText("bo");
            // Each page narrows to two members, every page but the first turns load-more back on,
            // and only the delete and transfer pages keep bo as the search key.
            assertTrue(a.adapter.members.size() == 2 && r.loadMore == i > 0 && a.adapter.searchKey.equals(i > 1 ? "bo" : ""));
            var e = a.adapter.members.get(0);
            e.checked = 1;
            // The call page gets U0 in upper case; i % 3 > 0 expects the mark cleared on pages 1
            // and 2 and kept on pages 0 and 3.
            a.memberListener.onMemberRemoved(i == 1 ? "U0" : "u0");
            assertEquals(i % 3 > 0 ? 0 : 1, e.checked);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            // After 300 ms, pages 1 and 2 have replaced their first member object, while the
            // others still hold e.
            assertEquals(i % 3 > 0, a.adapter.members.get(0) != e);
        }
    }

    @Test
    public void searchesUidsIgnoringCase() {
        var d = act(DeleteGroupMemberActivity.class);
        binding(d).searchEt.setText("U4");
        // U4 matches u4 and u40 to u44 regardless of case: six members.
        assertEquals(6, d.adapter.members.size());
    }

    @Test
    public void appliesWindowInsets() {
        var bar = new com.google.android.material.appbar.AppBarLayout(c);
        bar.setFitsSystemWindows(true);
        bar.setStatusBarForeground(new android.graphics.drawable.ColorDrawable());
        var in = new WindowInsetsCompat.Builder().setSystemWindowInsets(androidx.core.graphics.Insets.of(0, 24, 0, 0)).build();
        // Kind 1 applies a 24-pixel top inset to the bar, after which the bar draws.
        new MultiListener(bar, 1).onApplyWindowInsets(bar, in);
        assertFalse(bar.willNotDraw());
        var d = new com.google.android.material.bottomsheet.EdgeToEdgeSheetDialog(c);
        d.setContentView(new View(c));
        // For kind 2, applying insets twice swaps the edge-to-edge callback, so the first is
        // removed and the new one is registered once.
        var m = new MultiListener(d, 2);
        m.onApplyWindowInsets(bar, in);
        var first = d.edgeToEdgeCallback;
        m.onApplyWindowInsets(bar, in);
        var x = LibraryMembersKt.getCallbacks(d.sheetBehavior);
        assertTrue(!x.contains(first) && java.util.Collections.frequency(x, d.edgeToEdgeCallback) == 1);
    }

    class Results implements api.ResultCallback, verify.VerifyCodeCallback, listener.ResultListener {
        public void onSuccess(Object o) { log.append(o); }
        public void onFail(int s, String m) { log.append(s + m); }
        public void onCodeResult(int s, int e, String m) { log.append(s + e + m); }
        public void onResult(int s, String m) { log.append(s + m); }
    }

    @Test
    public void relaysApiResults() {
        var ok = new com.chat.base.net.entity.CommonResponse();
        ok.msg = ",";
        var v = new com.chat.login.entity.VerfiCodeResult();
        v.exist = 1;
        var r = new Results();
        new MultiListener(r, 19).onSuccess(ok);
        new MultiListener(r, 21).onFailure(500, ",");
        new MultiListener(r, 22).onSuccess(v);
        new MultiListener(r, 22).onFailure(400, ",");
        new MultiListener(r, 23).onFailure(401, ",");
        new MultiListener(new top.zibin.luban.io.MultiPurposeHolder(null, 0, null, r), 24).onSuccess(ok);
        // The log splits into 0, from kind 19, 500, from kind 21, 201 and 400, from the two
        // kind-22 calls, 401, from kind 23, and 0, from kind 24 through the holder; onCodeResult
        // adds its two ints before appending the text.
        assertEquals("0,500,201400,401,0,", log.toString());
        var t = act(com.chat.login.ui.ThirdLoginActivity.class);
        var code = new com.chat.login.entity.ThirdAuthCode();
        code.authcode = "A1";
        // Kind 20 hands the auth code to the third-login screen under the key wx.
        new MultiListener(new app.callbacks.DispatchCallback(0, t, "wx"), 20).onSuccess(code);
        assertEquals("A1", t.authCodes.get("wx"));
    }

    @Test
    public void correctsEvenCodewords() {
        // Five data symbols followed by three slots that encode fills with check symbols.
        int[] w = {1, 2, 3, 4, 5, 0, 0, 0};
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(w, 3);
        var data = new byte[18];
        // Places the eight codewords at every second byte from offset 2.
        for (int i = 0; i < 8; i++) data[2 + 2 * i] = (byte) w[i];
        // Corrupts one symbol, 2 into 9; three check symbols can fix one error, so one correction
        // is reported and 2 is restored.
        data[4] = 9;
        assertEquals(1, new MultiListener(16).correctErrors(data, 2, 10, 6, 1));
        assertEquals(2, data[4]);
        // Two bad symbols are beyond that reach, so a ChecksumException is thrown.
        data[2] = data[6] = 9;
        assertThrows(com.google.zxing.ChecksumException.class, () -> new MultiListener(16).correctErrors(data, 2, 10, 6, 1));
    }

    @Test
    public void preparesAndLoadsHlsPeriod() {
        var a = new TrackGroup(new com.google.android.exoplayer2.Format.Builder().build());
        HlsPeriod.Wrapper[] w = {new HlsPeriod.Wrapper(), new HlsPeriod.Wrapper()};
        w[0].trackGroups = TrackGroupArray.EMPTY;
        w[1].trackGroups = new TrackGroupArray(a);
        var p = new HlsPeriod(new HlsPeriod.Callback() {
            public void onPrepared(HlsPeriod p) { log.append(p.trackGroups.get(0) == a); }
            public void onContinueLoading(HlsPeriod p) { log.append("load"); }
        }, w);
        var m = new MultiListener(p, 0);
        // Two onPrepared calls for two wrappers yield one callback, whose first track group is a,
        // the only non-empty one.
        m.onPrepared();
        m.onPrepared();
        m.onContinueLoadingRequested(new CompositeSequenceableLoader(new SequenceableLoader[0]));
        assertEquals("trueload", log.toString());
    }

    @Test
    public void resolvesTypeVariables() {
        var k = java.util.Map.class.getTypeParameters()[0];
        var m = new MultiListener(0);
        var r = new TypeResolver();
        // An unmapped variable resolves to itself; once target maps its key to String, it resolves
        // to String.
        assertSame(k, m.resolveVariable(k, r));
        m.target = com.google.common.collect.ImmutableMap.of(TypeNamesKt.typeVariableKey(k), String.class);
        assertEquals(String.class, m.resolveVariable(k, r));
    }

    @Test
    public void confirmsInviteAndReportsMenus() {
        var msg = new messages.ChatMessage();
        msg.content = "invite";
        pool.ArrayPools.arrayPool.register("confirm_group_invite", log::append);
        new MultiListener(msg, 0).onClick(new View(c));
        var cb = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Window.Callback.class},
                (p, f, a) -> log.append(",").append(f.getName()).append(a[0]) != null);
        c.getWindow().setCallback(cb);
        var menu = new androidx.appcompat.view.menu.MenuBuilder(c);
        var m = new MultiListener(new WindowDelegate(c.getWindow()), 0);
        m.onCloseMenu(menu, true);
        assertTrue(m.onOpenSubMenu(menu));
        new MultiListener(new ToolbarBar(new androidx.appcompat.widget.Toolbar(c), cb), 0).onMenuModeChange(menu);
        // The expected log reads: invite from the click, onPanelClosed from closing the menu,
        // onMenuOpened from the submenu, then onPreparePanel with 0 and onMenuOpened from the
        // toolbar's mode change.
        assertEquals("invite,onPanelClosed108,onMenuOpened108,onPreparePanel0,onMenuOpened108", log.toString());
    }
}
