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

    public final int mode;

    public CameraOptionsTask(CameraOptionsController controller, CallbackToFutureAdapter.Completer<Void> completer, int mode) {
      this.mode = mode;
        this.controller = controller;
        this.completer = completer;
    }

    /**
     * Both modes run identical steps.
     */
    @Override
    public final void run() {
        CameraOptionsController cont;
        switch(this.mode){
            case 0:
                cont = this.controller;
               // Any earlier waiting completer is failed with OperationCanceledException, so only
               // the newest caller waits.
               cont.updating = true;
                CameraControl.OperationCanceledException e = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer<Void> ph =cont.pendingCompleter;
                if (ph != null) {
                  ph.setException(e);
                  cont.pendingCompleter = null;
                }

        cont.pendingCompleter = this.completer;
        // Only an active controller starts the update. When inactive, updating stays true and the
        // completer is kept for later.
        if (cont.active) {
            CameraControlImpl cc =cont.cameraControl;
            cc.getClass();
            // ActionRunnable runs on the controller's executor once the future finishes.
            FutureChain.from(CallbackToFutureAdapter.getFuture(new SessionUpdateResolver(cc))).addListener(new ActionRunnable(cont, 7), cont.executor);
                cont.updating = false;
        }
                break;
            default:
                cont = this.controller;
                cont.updating = true;
                CameraControl.OperationCanceledException ex = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer<Void> phx =cont.pendingCompleter;
                if (phx != null) {
                    phx.setException(ex);
                    cont.pendingCompleter = null;
                }

                cont.pendingCompleter = this.completer;
                if (cont.active) {
                    CameraControlImpl cc =cont.cameraControl;
                    cc.getClass();
                    FutureChain.from(CallbackToFutureAdapter.getFuture(new SessionUpdateResolver(cc))).addListener(new ActionRunnable(cont, 7), cont.executor);
                    cont.updating = false;
                }

                break;
        }

    }
}
