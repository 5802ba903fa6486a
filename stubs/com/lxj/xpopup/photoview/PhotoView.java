// Stand-in for XPopup's PhotoView (com.lxj.xpopup, served by no registry): an image view drawn
// through the display matrix that its attacher a keeps.
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public final Attacher attacher;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        attacher = new Attacher(this);
    }

    public static final class Attacher {
        public final ImageView imageView;
        public final Matrix matrix = new Matrix();

        Attacher(ImageView imageView) {
            this.imageView = imageView;
        }

        public void applyMatrix() {
            imageView.setImageMatrix(matrix);
        }
    }
}
