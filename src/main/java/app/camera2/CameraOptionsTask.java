package app.camera2;

import androidx.camera.camera2.internal.k_2;
import androidx.camera.camera2.internal.o_2;
import androidx.camera.core.CameraControl$OperationCanceledException;
import androidx.concurrent.futures.h_2;

import async.ChainedFuture;
import futures.FutureAdapter;
import app.chat.task.ActionRunnable;

public final class CameraOptionsTask implements Runnable {
    public final CameraOptionsController controller;
    public final h_2 completer;

    public final int mode;

    public CameraOptionsTask(CameraOptionsController controller, h_2 completer, int mode) {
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
                CameraControl$OperationCanceledException e = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
                h_2 ph =cont.pendingCompleter;
                if (ph != null) {
                  ph.b(e);
                  cont.pendingCompleter = null;
                }

        cont.pendingCompleter = this.completer;
        // Only an active controller starts the update. When inactive, updating stays true and the
        // completer is kept for later.
        if (cont.active) {
            o_2 cc =cont.cameraControl;
            cc.getClass();
            // ActionRunnable runs on the controller's executor once the future finishes.
            ChainedFuture.from(FutureAdapter.toFuture(new k_2(cc))).addListener(new ActionRunnable(cont, 7), cont.executor);
                cont.updating = false;
        }
                break;
            default:
                cont = this.controller;
                cont.updating = true;
                CameraControl$OperationCanceledException ex = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
                h_2 phx =cont.pendingCompleter;
                if (phx != null) {
                    phx.b(ex);
                    cont.pendingCompleter = null;
                }

                cont.pendingCompleter = this.completer;
                if (cont.active) {
                    o_2 cc =cont.cameraControl;
                    cc.getClass();
                    ChainedFuture.from(FutureAdapter.toFuture(new k_2(cc))).addListener(new ActionRunnable(cont, 7), cont.executor);
                    cont.updating = false;
                }

                break;
        }

    }
}
