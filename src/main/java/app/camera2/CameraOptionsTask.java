/*
 * Runnable that records a new options update on a CameraOptionsController. It sets the
 * controller's updating flag, fails the previously pending completer with
 * OperationCanceledException, and installs this task's completer as the pending one. When the
 * controller is active it then starts a session update on the CameraControlImpl and runs an
 * ActionRunnable on the controller's executor once that future completes.
 */
package app.camera2;

import androidx.camera.camera2.internal.SessionUpdateResolver;
import androidx.camera.camera2.internal.CameraControlImpl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.chat.task.ActionRunnable;

public final class CameraOptionsTask implements Runnable {
    public final CameraOptionsController controller;
    public final CallbackToFutureAdapter.Completer<Void> completer;

    /**
     * Chooses the switch branch in run; 0 and every other value lead to the same steps.
     */
    public final int mode;

    public CameraOptionsTask(CameraOptionsController controller, CallbackToFutureAdapter.Completer<Void> completer, int mode) {
      this.mode = mode;
        this.controller = controller;
        this.completer = completer;
    }

    @Override
    public final void run() {
        CameraOptionsController controller;
        switch(this.mode){
            case 0:
                controller = this.controller;
               controller.updating = true;
                CameraControl.OperationCanceledException e = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                // The old completer is failed before it is overwritten, so its caller sees a
                // cancellation instead of waiting on a future that nothing will complete.
                CallbackToFutureAdapter.Completer<Void> previousCompleter =controller.pendingCompleter;
                if (previousCompleter != null) {
                  previousCompleter.setException(e);
                  controller.pendingCompleter = null;
                }

        controller.pendingCompleter = this.completer;
        // When the controller is inactive, the new completer stays pending and updating is left
        // true, because it is cleared only on this path.
        if (controller.active) {
            CameraControlImpl cameraControl =controller.cameraControl;
            // getClass() makes a null cameraControl throw NullPointerException here, before it is
            // handed to the resolver.
            cameraControl.getClass();
            FutureChain.from(CallbackToFutureAdapter.getFuture(new SessionUpdateResolver(cameraControl))).addListener(new ActionRunnable(controller, 7), controller.executor);
                controller.updating = false;
        }
                break;
            default:
                controller = this.controller;
                controller.updating = true;
                CameraControl.OperationCanceledException ex = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer<Void> replacedCompleter =controller.pendingCompleter;
                if (replacedCompleter != null) {
                    replacedCompleter.setException(ex);
                    controller.pendingCompleter = null;
                }

                controller.pendingCompleter = this.completer;
                if (controller.active) {
                    CameraControlImpl cameraControl =controller.cameraControl;
                    cameraControl.getClass();
                    FutureChain.from(CallbackToFutureAdapter.getFuture(new SessionUpdateResolver(cameraControl))).addListener(new ActionRunnable(controller, 7), controller.executor);
                    controller.updating = false;
                }

                break;
        }

    }
}
