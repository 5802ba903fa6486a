/*
 * Shows short toasts through the context held by AppContext.
 */
package common;

import android.content.Context;
import android.widget.Toast;

import app.AppContext;

public final class ToastHelper {
    public static final ToastHelper instance = new ToastHelper();

    public void show(String text) {
        Context context = AppContext.holder.contextRef.get();
        // When the reference yields null, no toast is shown.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
