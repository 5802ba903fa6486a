/*
 * Presents a Config given at construction through the ReadableConfig interface, so
 * ConfigBuilderHolder.build can return its options bundle as a read-only view. Every override is
 * final, so subclasses cannot change how lookups reach the wrapped config.
 */
package app.camera2;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

// Config implementation that wraps another Config.
public class ConfigWrapper implements ReadableConfig {
    /**
     * Set once in the constructor and returned by getConfig; if it is null, every lookup fails
     * with NullPointerException when the defaults dereference it.
     */
    public final Config config;

    public ConfigWrapper(Config config) {
        this.config = config;
    }

    /**
     * Only findOptions skips the interface's defaults and forwards directly to the wrapped config.
     */
    @Override
    public final void findOptions(String idStem, Config.OptionMatcher matcher) {
       getConfig().findOptions(idStem, matcher);
    }

    @Override
    public final Config.OptionPriority getOptionPriority(Config.Option option) {
        // Every lookup below goes through the interface's defaults, which read getConfig().
        return ReadableConfig.super.getOptionPriority(option);
    }

    @Override
    public final Object retrieveOption(Config.Option option, Object valueIfMissing) {
        return ReadableConfig.super.retrieveOption(option, valueIfMissing);
    }

    @Override
    public final boolean containsOption(Config.Option option) {
        return ReadableConfig.super.containsOption(option);
    }

    @Override
    public final Config getConfig() {
        // Returning the field unchanged is what ties each inherited default to the wrapped config
        // rather than to this object.
        return this.config;
    }

    @Override
    public final Object retrieveOptionWithPriority(Config.Option option, Config.OptionPriority priority) {
        return ReadableConfig.super.retrieveOptionWithPriority(option, priority);
    }

    @Override
    public final Object retrieveOption(Config.Option option) {
        // Unlike the two-argument overload, which falls back to valueIfMissing, this form has no
        // default to return for an absent option.
        return ReadableConfig.super.retrieveOption(option);
    }

    @Override
    public final Set listOptions() {
        return ReadableConfig.super.listOptions();
    }

    @Override
    public final Set getPriorities(Config.Option option) {
        return ReadableConfig.super.getPriorities(option);
    }
}
