package androidx.appcompat.view.menu;

import android.view.MenuItem;

import java.lang.reflect.Field;

import app.ui.TaggedAdapter;

/**
 * Kind 0: the delayed submenu switch of a cascading popup (TaggedAdapter's hover listener). The
 * submenu shown after the hovered menu is closed at once, then the hovered item's own submenu opens.
 */
public final class SubmenuSwitchRunnable implements Runnable {
    /** MenuBuilder's flag that keeps the menu open while the item's submenu opens. */
    private static final int FLAG_KEEP_OPEN_ON_SUBMENU_OPENED = 4;

    private final int kind;
    private final TaggedAdapter listener;
    private final Object nextInfo;
    private final MenuItem item;
    private final MenuBuilder menu;

    public SubmenuSwitchRunnable(int kind, TaggedAdapter listener, Object nextInfo, MenuItem item, MenuBuilder menu) {
        this.kind = kind;
        this.listener = listener;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextInfo != null) {
            CascadingMenuPopup popup = (CascadingMenuPopup) listener.target;
            popup.mShouldCloseImmediately = true;
            menuOf(nextInfo).close(false);
            popup.mShouldCloseImmediately = false;
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, FLAG_KEEP_OPEN_ON_SUBMENU_OPENED);
        }
    }

    /** CascadingMenuInfo is private to the popup, so its menu is read by the field's name. */
    private static MenuBuilder menuOf(Object info) {
        try {
            Field field = info.getClass().getDeclaredField("menu");
            field.setAccessible(true);
            return (MenuBuilder) field.get(info);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
