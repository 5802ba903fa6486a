package menu;

/** The popup that a menu entry belongs to. */
public final class MenuTarget {
    public final Object popup;

    public MenuTarget(Object popup) {
        this.popup = popup;
    }
}
