/*
 * Tests the friend-request screen against a mock server. setUp reaches the screen through
 * ChatMenuHandler with kind 18, checks the first page request, and waits for three applicants.
 * request takes the next recorded call as method, path and body on one line, so each step queues a
 * response with enqueue before acting and then asserts the exact call. Long-pressing a row shows a
 * PopupMenu whose Delete item sends the deletion.
 */
package com.chat.uikit.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import com.chat.uikit.R;
import com.chat.uikit.user.UserDetailActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import uikit.actions.ChatMenuHandler;
import uikit.actions.ChatMenuOwner;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsActivityTest {
    /**
     * A new server for each test instance, shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private NewFriendsActivity activity;

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 polls at 20 ms, about 2 seconds, and the loop returns without failing on
        // timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatMenuOwner owner = new ChatMenuOwner();
        owner.init(app);
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        // Only the first applicant, u9, carries a token, which the agree test expects in the
        // request body.
        server.enqueue(new MockResponse().setBody("[{\"apply_uid\":\"u9\",\"token\":\"t1\"},{\"apply_uid\":\"u2\"},{\"apply_uid\":\"u3\"}]"));
        // Kind 18 starts the screen from the application, and the intent recorded there builds the
        // activity.
        new ChatMenuHandler(owner, 18).onClick();
        activity = Robolectric.buildActivity(NewFriendsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The trailing space is the empty body of a GET.
        assertEquals("GET /friend/apply?page_index=1&page_size=20 ", request());
        await(() -> activity.adapter.getData().size() == 3);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String request() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Blocks up to 5 seconds and throws a NullPointerException if no request arrives.
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    private View row(int position) {
        return activity.adapter.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private void deleteTheSecondRow(String answer) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(answer));
        row(1).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Delete", menu.getMenu().getItem(0).getTitle());
        // Calls the menu's listener directly with the Delete item, because the shown menu is never
        // touched.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Row 1 is u2, so the path names it; the body is empty.
        assertEquals("DELETE /friend/apply/u2 ", request());
    }

    @Test
    public void theListEndAsksForTheNextPageAndDeleteRemovesARow() throws Exception {
        // Flinging to the end of the list asks for page 2.
        activity.adapter.getRecyclerView().fling(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        server.enqueue(new MockResponse().setBody("[]"));
        assertEquals("GET /friend/apply?page_index=2&page_size=20 ", request());
        // A body status of 500 keeps the row and toasts its msg, busy; a status of 200 removes u2,
        // which leaves u3 as the second row.
        deleteTheSecondRow("{\"status\":500,\"msg\":\"busy\"}");
        await(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        deleteTheSecondRow("{\"status\":200}");
        await(() -> activity.adapter.getData().size() == 2);
        assertEquals("u3", activity.adapter.getData().get(1).apply_uid);
    }

    @Test
    public void theAgreeButtonSendsTheTokenAndARowTapOpensTheApplicant() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        row(0).findViewById(R.id.agreeBtn).performClick();
        // The first row's agree button posts that applicant's token, t1.
        assertEquals("POST /friend/agree {\"token\":\"t1\"}", request());
        org.robolectric.util.ReflectionHelpers.setStaticField(util.AppUtils.class, "lastGlobalClick", 0L);
        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 0 is u9, whose uid goes to the user details screen.
        assertEquals("u9", intent.getStringExtra("uid"));
    }
}
