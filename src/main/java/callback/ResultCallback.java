/*
 * A Config option matcher that reads source as a Config and target as a ConfigBuilderHolder, and
 * inserts each matched option with its value and the priority it had in source.
 */
package callback;

import androidx.camera.core.impl.Config;

import app.camera2.ConfigBuilderHolder;

// Kind 9 copies each matched option of the source config into the holder's options.
public final class ResultCallback implements Config.OptionMatcher {
    public final int kind;
    public final Object target;
    public final Object source;

    public ResultCallback(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public boolean onOptionMatched(Config.Option option) {
        Config config = (Config) source;
        ((ConfigBuilderHolder) target).options.insertOption(option, config.getOptionPriority(option), config.retrieveOption(option));
        // True keeps the matching going over the remaining options.
        return true;
    }
}
