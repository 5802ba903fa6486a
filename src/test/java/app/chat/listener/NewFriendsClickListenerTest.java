package app.chat.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.entity.NewFriendEntity;
import com.chat.uikit.R;
import com.chat.uikit.contacts.NewFriendsActivity;
import com.chat.uikit.user.UserDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsClickListenerTest {
    private final MockWebServer server = new MockWebServer();
    private NewFriendsActivity activity;
    private NewFriendEntity entry;

    @Before
    public void setUp() throws Exception {
        server.start();
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        activity = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        entry = new NewFriendEntity();
        entry.apply_uid = "u9";
        entry.apply_name = "Ann";
        entry.token = "t1";
        activity.adapter.setList(new ArrayList<>(Collections.singletonList(entry)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private View row() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((RecyclerView) content.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
    }

    private void waitForMainThread(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAgreeButtonSendsTheTokenAndMarksTheRowAgreed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\"}"));
        row().findViewById(R.id.agreeBtn).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/friend/agree", request.getPath());
        assertEquals("{\"token\":\"t1\"}", request.getBody().readUtf8());
        waitForMainThread(() -> entry.status == 1);
        shadowOf(Looper.getMainLooper()).idle();
        Button agree = row().findViewById(R.id.agreeBtn);
        assertEquals(activity.getString(R.string.agreed), agree.getText().toString());
        assertFalse(agree.isEnabled());
    }

    @Test
    public void aRefusalIsToastedAndLeavesTheRowWaiting() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400));
        row().findViewById(R.id.agreeBtn).performClick();
        waitForMainThread(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("HTTP 400 Client Error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, entry.status);
    }

    @Test
    public void aRowTapSetsADebouncedActionThatOpensTheApplicantsDetails() {
        row().performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        row().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u9", intent.getStringExtra("uid"));
    }
}
