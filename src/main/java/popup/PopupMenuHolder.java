package popup;

/** A shown popup menu; dismissAction closes it. */
public final class PopupMenuHolder {
    public final Runnable dismissAction;

    public PopupMenuHolder(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }
}
