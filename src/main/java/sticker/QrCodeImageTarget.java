/*
 * Load target that, once an image has loaded, hands the bitmap to a QR-code parse request
 * dispatched through ArrayPools under "parse_qrcode". The request also receives the context as a
 * HostActivity and a DispatchHolder tagged 12 that pairs this target with the bitmap.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.dispatch.DispatchHolder;
import pool.ArrayPools;
import request.QrCodeRequest;
import target.LoadTarget;
import transition.LoadTransition;
import ui.HostActivity;

import com.chat.base.ui.components.BottomSheet.BottomSheetCell;

public final class QrCodeImageTarget extends LoadTarget {
    /**
     * Must be a HostActivity, because onResourceReady casts it; any other Context throws
     * ClassCastException.
     */
    public final Context context;
    public final Bitmap[] bitmaps;
    public final BottomSheetCell cell;


    public QrCodeImageTarget(Context context, Bitmap[] bitmaps, BottomSheetCell cell) {
        super(0);
        this.context = context;
        this.bitmaps = bitmaps;
        this.cell = cell;
    }

    /**
     * @param resource 二维码Bitmap
     */
    @Override
    public final void onResourceReady(final Object resource, LoadTransition transition) {
        // The loaded resource must be a Bitmap; any other type throws here before a request is
        // made.
        Bitmap bitmap = (Bitmap) resource;

        ArrayPools.arrayPool.invoke(new QrCodeRequest(
                (HostActivity) this.context

                , bitmap

                , false, new DispatchHolder(12, this, bitmap)), "parse_qrcode");
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
