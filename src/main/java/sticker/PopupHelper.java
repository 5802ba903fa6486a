package sticker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chat.base.entity.ImagePopupBottomSheetItem;
import com.chat.base.entity.PopupMenuItem;

import java.util.List;

public final class PopupHelper {
    private PopupHelper() {
    }

    /**
     * Shows the image at position of urls, as the tapped view shows it, with one entry per bottom
     * sheet item; an entry's tap closes the preview and passes position to the item.
     */
    public static Dialog showImagePreview(Context context, Object message, List<String> urls, List<ImageView> views,
                                          ImageView srcView, int position, List<ImagePopupBottomSheetItem> items,
                                          Object channel, Object listener) {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageDrawable(views.get(position).getDrawable());
        image.setContentDescription(urls.get(position));
        content.addView(image);
        for (ImagePopupBottomSheetItem item : items) {
            TextView entry = new TextView(context);
            entry.setText(item.text);
            entry.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            entry.setOnClickListener(v -> {
                dialog.dismiss();
                item.getIClick().onClick(position);
            });
            content.addView(entry);
        }
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

    /** Shows a two-button dialog whose links can be tapped; both buttons go to listener. */
    public static Dialog showDialog(Context context, String title, CharSequence content, boolean cancelable,
                                    String cancelText, String confirmText, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setCancelable(cancelable).setNegativeButton(cancelText, listener)
                .setPositiveButton(confirmText, listener).show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    /**
     * A long press on view opens a menu with one entry per item; the picked entry runs its click.
     */
    public static void bindPopupMenu(View view, List<PopupMenuItem> items) {
        view.setOnLongClickListener(v -> {
            showPopupMenu(v, items);
            return true;
        });
    }

    /** Shows a menu on view with one entry per item; the picked entry runs its click. */
    public static void showPopupMenu(View view, List<PopupMenuItem> items) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(0, i, i, items.get(i).text).setIcon(items.get(i).icon);
        }
        menu.setOnMenuItemClickListener(entry -> {
            items.get(entry.getItemId()).getIClick().onClick();
            return true;
        });
        menu.show();
    }
}
