/*
 * Checks that ConfigWrapper delegates reads, both single-option lookup and prefix search, to the
 * bundle it wraps.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConfigWrapperTest {
    @Test
    public void readsGoToTheWrappedConfig() {
        Config.Option<Integer> option = Config.Option.create("camera2.captureRequest.option.2", Integer.class);
        MutableOptionsBundle config = MutableOptionsBundle.create();
        config.insertOption(option, 3);
        ConfigWrapper wrapper = new ConfigWrapper(config);
        assertEquals(Integer.valueOf(3), wrapper.retrieveOption(option));
        List<Config.Option<?>> found = new ArrayList<>();
        // findOptions matches by id prefix, so "camera2." finds the one option inserted.
        wrapper.findOptions("camera2.", found::add);
        assertEquals(List.of(option), found);
    }
}
