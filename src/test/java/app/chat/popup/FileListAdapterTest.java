/*
 * Checks one row of FileListAdapter. Binding a file fills its name, size and formatted time. A
 * long press on the row opens a popup whose second entry removes that file from the adapter's
 * list. The row is a hand-built LinearLayout holding views with the ids the adapter looks up, so
 * no layout file is inflated.
 */
package app.chat.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;

import app.helper.UiHelper;

@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {
    @Test
    public void aRowShowsTheFileAndItsPopupDeletesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        // All four ids are given TextViews, including contentLayout, which only needs to accept a
        // long press here.
        for (int id : new int[]{R.id.nameTv, R.id.sizeTv, R.id.timeTv, R.id.contentLayout}) {
            TextView view = new TextView(activity);
            view.setId(id);
            row.addView(view);
        }
        activity.setContentView(row);
        FileItem item = new FileItem("a.pdf", "1.2 MB", 5000L);
        // The adapter gets layout id 0 and a mutable list, so the delete entry can remove from it.
        // The bound item sits at index 1, after "b".
        FileListAdapter adapter = new FileListAdapter(0, new ArrayList<>(Arrays.asList(new FileItem("b", "1 B", 0L), item)));
        BaseViewHolder holder = new BaseViewHolder(row);
        adapter.convert(holder, item);
        assertEquals("a.pdf", holder.<TextView>getView(R.id.nameTv).getText().toString());
        assertEquals("1.2 MB", holder.<TextView>getView(R.id.sizeTv).getText().toString());
        // The time cell must show UiHelper's formatting of the 5000 ms timestamp, rather than the
        // raw number.
        assertEquals(UiHelper.Companion.formatDateTime(5000L), holder.<TextView>getView(R.id.timeTv).getText().toString());
        holder.getView(R.id.contentLayout).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Clicks popup entry 1 through the listener Robolectric recorded. That must remove the
        // bound item and leave only "b".
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals(1, adapter.getData().size());
        assertEquals("b", adapter.getData().get(0).getName());
    }
}
