/*
 * Checks that CameraOptionsController.applyOptions merges the options held in its own config
 * builder into a session's ConfigBuilderHolder.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;

import androidx.camera.core.impl.Config;

import org.junit.Test;

public class CameraOptionsControllerTest {
    @Test
    public void heldOptionsOverrideTheSessionBuilders() {
        Config.Option<Integer> aeMode = Config.Option.create("camera2.captureRequest.option.3", Integer.class);
        CameraOptionsController controller = new CameraOptionsController(null, Runnable::run);
        // The controller holds 1 and the session already holds 0 for the same key. After
        // applyOptions the session reads 1, so held options replace existing values.
        controller.configBuilder.options.insertOption(aeMode, 1);
        ConfigBuilderHolder session = new ConfigBuilderHolder();
        session.options.insertOption(aeMode, 0);
        controller.applyOptions(session);
        assertEquals(Integer.valueOf(1), session.options.retrieveOption(aeMode));
    }
}
