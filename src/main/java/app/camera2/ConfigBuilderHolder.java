package app.camera2;

import androidx.camera.core.impl.d1_2;
import androidx.camera.core.impl.g0;
import androidx.camera.core.impl.x0;
import androidx.camera.core.impl.y0_2;
import androidx.camera.core.y;

public final class ConfigBuilderHolder implements y {
    public final y0_2 options = y0_2.c();

    /**
     * The holder starts empty and is filled through the callback passed to the config's J.
     */
    public static ConfigBuilderHolder fromConfig(g0 config) {
        ConfigBuilderHolder holder = new ConfigBuilderHolder();
        config.J(new callback.ResultCallback(9, holder, config));
        return holder;
    }

    @Override
    public final x0 a() {
        // Always throws NullPointerException.
        throw null;
    }

    /**
     * Each call returns a new wrapper.
     */
    public final ConfigWrapper buildConfig() {
        return new ConfigWrapper(d1_2.a(options));
    }
}
