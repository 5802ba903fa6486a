/*
 * Clicks one MultiClickListener built from each constructor shape and checks that every click
 * reaches its own target, each of which appends to the shared got list. The final list fixes both
 * the reach and the order: the chat message, the bill record, the popup's before-callback, the
 * bitmap posted to parse_qrcode, and the selection list handed on by the menu dialog.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.redenvelop.model.BillMultiItem;
import com.lorvevan.wukongim.entity.WKMsg;
import java.util.*;
import bill.BillRecordAdapter;
import chatitem.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import popup.*;
import popupmenu.MenuItemHolder;
import pool.ArrayPools;
import request.QrCodeRequest;
import ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class MultiClickListenerTest {
    @Test
    public void eachKindReachesItsTarget() {
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        View v = new View(a);
        BaseViewHolder h = new BaseViewHolder(v);
        List<Object> got = new ArrayList<>();
        ChatMessage m = new ChatMessage(new WKMsg());
        new MultiClickListener(new ChatItemProvider() {
            public void onItemClick(BaseViewHolder x, ChatMessage y) { got.add(y); }
        }, h, m).onClick(v);
        BillMultiItem.Record r = new BillMultiItem.Record();
        new MultiClickListener(new BillRecordAdapter(got::add), r, h).onClick(v);
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        MenuItemHolder item = new MenuItemHolder(new MenuPopupView(() -> got.add("before")));
        // The handler is registered only around the menu click and cleared afterwards, because the
        // pool is static and shared with other tests.
        ArrayPools.arrayPool.register("parse_qrcode", p -> got.add(((QrCodeRequest) p).bitmap));
        // The menu-holder form with 3, the activity and a one-bitmap array first runs the popup's
        // before-callback and then posts a QrCodeRequest carrying that bitmap.
        new MultiClickListener(item, 3, a, new Bitmap[]{bmp}).onClick(v);
        ArrayPools.arrayPool.register("parse_qrcode", null);
        MenuDialog d = new MenuDialog(a);
        d.show();
        ArrayList<Object> sel = new ArrayList<>();
        // The dialog form passes sel to the callback and dismisses the dialog it was built with.
        new MultiClickListener(d, got::add, sel, new ArrayList<>()).onClick(v);
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(m, r, "before", bmp, sel), got);
    }
}
