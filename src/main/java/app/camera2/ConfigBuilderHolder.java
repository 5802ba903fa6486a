/*
 * Collects camera options in a mutable bundle: fromConfig fills a new holder from an existing
 * config, and build turns the bundle into an OptionsBundle read through a ConfigWrapper.
 */
package app.camera2;

import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

public final class ConfigBuilderHolder implements ExtendableBuilder<ConfigWrapper> {
    public final MutableOptionsBundle options = MutableOptionsBundle.create();

    /**
     * The holder starts empty and is filled with the config's capture-request options.
     */
    public static ConfigBuilderHolder fromConfig(Config config) {
        // The ResultCallback gets both the holder and the source config, and findOptions hands it
        // each option whose id starts with the prefix.
        ConfigBuilderHolder holder = new ConfigBuilderHolder();
        // Only capture-request options are copied.
        config.findOptions("camera2.captureRequest.option.", new callback.ResultCallback(9, holder, config));
        return holder;
    }

    @Override
    public final MutableConfig getMutableConfig() {
        throw null;
    }

    @Override
    public final ConfigWrapper build() {
        // Options inserted after build are not part of the returned config.
        return new ConfigWrapper(OptionsBundle.from(options));
    }
}
