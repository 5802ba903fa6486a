/*
 * Keeps camera2 request options in a builder plus the state of the latest options update: its
 * pending completer, an active flag and an updating flag. CameraOptionsTask reads and replaces
 * that state, and applyOptions merges the stored options into another builder under the lock.
 */
package app.camera2;

import androidx.camera.camera2.internal.CameraControlImpl;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class CameraOptionsController {
    /**
     * Completer of the most recent update request; a newer CameraOptionsTask fails it with
     * OperationCanceledException before replacing it, so this single field holds at most one
     * pending request.
     */
    public CallbackToFutureAdapter.Completer<Void> pendingCompleter;
    public ConfigBuilderHolder configBuilder = new ConfigBuilderHolder();
    public final Executor executor;
    public final CameraControlImpl cameraControl;
    public boolean active = false;
    public boolean updating = false;
    public final Object lock = new Object();

    public CameraOptionsController(CameraControlImpl cameraControl, Executor executor) {

        this.cameraControl = cameraControl;
        this.executor = executor;

    }

    // Copies every option held here into the given builder, overriding values already set there.
    public final void applyOptions(ConfigBuilderHolder configBuilder) {
        // The lock keeps the copy from racing other code that synchronizes on it.
        synchronized (this.lock){

            OptionsBundle ownOptions = this.configBuilder.options;
            for(Config.Option option : ownOptions.listOptions()) {
                    configBuilder.options.insertOption(option, Config.OptionPriority.ALWAYS_OVERRIDE, ownOptions.retrieveOption(option));
            }
        }
    }
}
