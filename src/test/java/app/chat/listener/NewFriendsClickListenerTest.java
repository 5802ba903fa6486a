package app.chat.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.entity.NewFriendEntity;
import com.chat.uikit.R;
import com.chat.uikit.contacts.NewFriendsActivity;
import com.chat.uikit.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsClickListenerTest {
    private NewFriendsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        NewFriendEntity entry = new NewFriendEntity();
        entry.apply_uid = "u9";
        entry.token = "t1";
        activity.adapter.setList(new ArrayList<>(Collections.singletonList(entry)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((RecyclerView) content.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void theAgreeButtonSendsTheToken() throws Exception {
        MockWebServer server = new MockWebServer();
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\"}"));
        row().findViewById(R.id.agreeBtn).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/friend/agree", request.getPath());
        assertEquals("{\"token\":\"t1\"}", request.getBody().readUtf8());
        server.shutdown();
    }

    @Test
    public void aRowTapOpensTheApplicantsDetails() {
        org.robolectric.util.ReflectionHelpers.setStaticField(af.AppUtils.class, "lastGlobalClick", 0L);
        row().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u9", intent.getStringExtra("uid"));
    }
}
