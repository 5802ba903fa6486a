package app.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.camera.core.impl.utils.executor.j_2;

import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import racestub.NodeInfoStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerRaceTaskTest {
    private final NodeInfoStandIn standIn;
    private String base;

    public ServerRaceTaskTest() throws Exception {
        standIn = new NodeInfoStandIn(Paths.get("stubs/racestub/nodes.txt"));
    }

    @Before
    public void startStandIn() throws Exception {
        base = "http://127.0.0.1:" + standIn.start(0, 0) + "/";
        System.setProperty("race.node.urls", base + "%s");
    }

    @After
    public void stopStandIn() throws Exception {
        System.clearProperty("race.node.urls");
        standIn.stop();
    }

    private BootInfo race(String id) throws Exception {
        BootInfo info = new BootInfo();
        info.setId(id);
        List<String> urls = new ArrayList<>();
        for (String pattern : j_2.m()) {
            urls.add(String.format(pattern, id));
        }
        ServerRaceTask task = ServerRaceTask.getInstance();
        OssInfo ossInfo = ServerRaceTask.fetchOssInfo(task.executor, id, urls);
        info.setOssInfo(ossInfo);
        if (ossInfo != null && ossInfo.isIdExist() && ossInfo.getEndpoints() != null) {
            ServerRaceTask.raceEndpoints(ossInfo, task.executor, info);
        }
        return info;
    }

    @Test
    public void aKnownIdGetsItsNodeInfoAndTheEndpointThatConnects() throws Exception {
        BootInfo info = race("a1");
        assertTrue(info.getOssInfo().isIdExist());
        assertFalse(info.getOssInfo().getBan());
        assertEquals(2, info.getOssInfo().getEndpoints().size());
        assertEquals(base, info.getApiUrl());
        assertTrue(info.getTcpAddress().startsWith("127.0.0.1:"));
        assertFalse(info.getApiUrl().contains(info.getTcpAddress()));
    }

    @Test
    public void anUnknownIdGetsNodeInfoSayingSoAndNoEndpoint() throws Exception {
        BootInfo info = race("zz");
        assertEquals("zz", info.getId());
        assertFalse(info.getOssInfo().isIdExist());
        assertNull(info.getApiUrl());
        assertNull(info.getTcpAddress());
    }
}
