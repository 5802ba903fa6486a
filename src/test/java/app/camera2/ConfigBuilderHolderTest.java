/*
 * Checks ConfigBuilderHolder.fromConfig, which copies only capture-request options, keeping their
 * priority, into a mutable bundle. build() then wraps them in a fresh ConfigWrapper on every call.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;

import org.junit.Test;

public class ConfigBuilderHolderTest {
    /**
     * Only the first key has the "camera2.captureRequest.option." prefix. The second is a core
     * option and is expected to be dropped.
     */
    static final Config.Option<Integer> AE_MODE = Config.Option.create("camera2.captureRequest.option.1", Integer.class);
    static final Config.Option<String> NAME = Config.Option.create("camerax.core.target.name", String.class);

    @Test
    public void onlyCaptureRequestOptionsAreCopiedAndEachBuildIsNew() {
        MutableOptionsBundle config = MutableOptionsBundle.create();
        config.insertOption(AE_MODE, Config.OptionPriority.REQUIRED, 1);
        config.insertOption(NAME, "preview");
        ConfigBuilderHolder holder = ConfigBuilderHolder.fromConfig(config);
        assertEquals(Config.OptionPriority.REQUIRED, holder.options.getOptionPriority(AE_MODE));
        assertFalse(holder.options.containsOption(NAME));
        ConfigWrapper built = holder.build();
        assertEquals(Integer.valueOf(1), built.retrieveOption(AE_MODE));
        assertNotSame(built, holder.build());
        // The holder's mutable config is never set on this path, so the getter throws
        // NullPointerException.
        assertThrows(NullPointerException.class, holder::getMutableConfig);
    }
}
