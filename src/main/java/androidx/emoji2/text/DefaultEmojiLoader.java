package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

import app.callbacks.DispatchRunnable;

/** The default emoji loader: it finds the system emoji font provider and loads it off the main thread. */
public final class DefaultEmojiLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    public DefaultEmojiLoader(Context context, int kind) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        ThreadPoolExecutor executor = ConcurrencyHelpers.createBackgroundPriorityExecutor("EmojiCompatInitializer");
        executor.execute(new DispatchRunnable(this, 4, callback, executor));
    }

    public static EmojiCompat.MetadataRepoLoader loaderOf(EmojiCompat.Config config) {
        return config.mMetadataLoader;
    }
}
