/*
 * Static helpers that each call getConfig() on the ReadableConfig and forward the query unchanged
 * to the Config it returns. Results, and any exceptions, come straight from that Config.
 */
package configs;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

/** The queries of a read-only CameraX config, each answered by the config it wraps. */
public class ConfigOptions {
    /**
     * defaultValue is returned when the option is absent.
     */
    public static <T> T retrieveOptionOrDefault(ReadableConfig config, Config.Option<T> option, T defaultValue) {
        return config.getConfig().retrieveOption(option, defaultValue);
    }

    /**
     * Unlike the default variant, this one has no fallback for an absent option.
     */
    public static <T> T retrieveOption(ReadableConfig config, Config.Option<T> option) {
        return config.getConfig().retrieveOption(option);
    }

    public static Config.OptionPriority getOptionPriority(ReadableConfig config, Config.Option<?> option) {
        return config.getConfig().getOptionPriority(option);
    }

    public static boolean containsOption(ReadableConfig config, Config.Option<?> option) {
        return config.getConfig().containsOption(option);
    }

    /**
     * The priorities at which the option is set.
     */
    public static Set<Config.OptionPriority> getPriorities(ReadableConfig config, Config.Option<?> option) {
        return config.getConfig().getPriorities(option);
    }

    public static Set<Config.Option<?>> listOptions(ReadableConfig config) {
        return config.getConfig().listOptions();
    }

    public static <T> T retrieveOptionWithPriority(ReadableConfig config, Config.Option<T> option, Config.OptionPriority priority) {
        return config.getConfig().retrieveOptionWithPriority(option, priority);
    }

    /**
     * matcher receives the options whose ids match idSearchString.
     */
    public static void findOptions(ReadableConfig config, String idSearchString, Config.OptionMatcher matcher) {
        config.getConfig().findOptions(idSearchString, matcher);
    }
}
