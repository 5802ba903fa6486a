// Stand-in for the calling kit's group-avatar synthesizer (served by no registry): draws up to
// nine member images into one square grid and shows it in the avatar view if the key still matches.
package com.tencent.qcloud.tuikit.tuicallkit.view.component.recents.gridimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.List;

import app.callbacks.DispatchRunnable;

public class GridImageSynthesizer {
    public final ImageView imageView;
    public String currentKey;

    public GridImageSynthesizer(ImageView imageView) {
        this.imageView = imageView;
    }

    public static class GridImageData {
        public final List<Bitmap> images;
        public final int size;
        public final int bgColor;

        public GridImageData(List<Bitmap> images, int size, int bgColor) {
            this.images = images;
            this.size = size;
            this.bgColor = bgColor;
        }
    }

    /** Draws the grid for key, then hands it to the main thread. */
    public static void drawGrid(String key, GridImageSynthesizer synthesizer, GridImageData data) {
        int count = Math.min(data.images.size(), 9);
        int columns = count <= 1 ? 1 : count <= 4 ? 2 : 3;
        int cell = data.size / columns;
        Bitmap grid = Bitmap.createBitmap(data.size, data.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        canvas.drawColor(data.bgColor);
        for (int i = 0; i < count; i++) {
            int left = (i % columns) * cell;
            int top = (i / columns) * cell;
            canvas.drawBitmap(data.images.get(i), null, new Rect(left, top, left + cell, top + cell), null);
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(synthesizer, 13, key, grid));
    }

    /** Shows the grid unless the view has moved on to another key meanwhile. */
    public static void showGrid(GridImageSynthesizer synthesizer, String key, Bitmap bitmap) {
        if (key.equals(synthesizer.currentKey)) {
            synthesizer.imageView.setImageBitmap(bitmap);
        }
    }
}
