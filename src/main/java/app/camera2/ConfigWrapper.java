package app.camera2;

import androidx.camera.core.impl.Config$OptionPriority;
import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.g0;
import androidx.camera.core.impl.i1_2;

import cameraconfig.ConfigDefaults;

import java.util.Set;

// Config implementation that wraps another Config.
public class ConfigWrapper implements i1_2 {
    public final g0 config;

    public ConfigWrapper(g0 config) {
        this.config = config;
    }

    /**
     * Only J skips ConfigDefaults and forwards directly to the wrapped config.
     */
    @Override
    public final void J(callback.ResultCallback finalRunnableExecutor) {
       getConfig().J(finalRunnableExecutor);
    }

    @Override
    public final Config$OptionPriority U(c_2 option) {
        // Every lookup below passes this wrapper, not the wrapped config, to ConfigDefaults.
        return ConfigDefaults.getPriority(this, option);
    }

    @Override
    public final Object V(c_2 option, Object o) {
        return ConfigDefaults.retrieveOrDefault(this, option, o);
    }

    @Override
    public final boolean b(c_2 option) {
        return ConfigDefaults.contains(this, option);
    }

    /**
     * Returns the instance given at construction, never a copy.
     */
    @Override
    public final g0 getConfig() {
        return this.config;
    }

    @Override
    public final Object i(c_2 option, Config$OptionPriority priority) {
        return ConfigDefaults.retrieveWithPriority(this, option, priority);
    }

    @Override
    public final Object o(c_2 option) {
        return ConfigDefaults.retrieve(this, option);
    }

    @Override
    public final Set p() {
        return ConfigDefaults.listOptions(this);
    }

    @Override
    public final Set y(c_2 option) {
        return ConfigDefaults.listPriorities(this, option);
    }
}
