package app.camera2;

import androidx.camera.camera2.internal.o_2;
import androidx.camera.core.impl.Config$OptionPriority;
import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.d1_2;
import androidx.camera.core.impl.utils.executor.l_2;
import androidx.camera.core.impl.y0_2;
import androidx.concurrent.futures.h_2;

import support.OptionsBuilder;

import java.util.Set;

public final class CameraOptionsController {
    /**
     * At most one completer waits at a time; a newer update fails the previous one.
     */
    public h_2 pendingCompleter;
    public OptionsBuilder configBuilder = new OptionsBuilder();
    public final l_2 executor;
    public final o_2 cameraControl;
    public boolean active = false;
    public boolean updating = false;
    /**
     * Held while applyOptions reads configBuilder.
     */
    public final Object lock = new Object();

    public CameraOptionsController(o_2 cameraControl, l_2 executor) {

        this.cameraControl = cameraControl;
        this.executor = executor;

    }

    // Copies every option held here into the given builder, overriding values already set there.
    public final void applyOptions(OptionsBuilder configBuilder) {
        synchronized (this.lock){

            // This iterates the controller's own builder, not the argument that shares its field
            // name.
            d1_2 cov = (y0_2) this.configBuilder.options;
            for(c_2 option : (Set<c_2>) cov.p()) {
                    y0_2 newBuilderCov = (y0_2) configBuilder.options;
                    newBuilderCov.e(option, Config$OptionPriority.ALWAYS_OVERRIDE, cov.o(option));
            }
        }
    }
}
