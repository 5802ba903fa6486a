package androidx.camera.view;

import androidx.camera.core.impl.Observable;

/** An observer of a CameraX observable that a live-data adapter can carry. */
public interface a_2 extends Observable.Observer<Object> {
}
