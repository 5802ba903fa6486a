package dialogs;

/** Holds the presenter that owns a dialog. */
public class DialogHolder {
    public final Object owner;

    public DialogHolder(Object owner) {
        this.owner = owner;
    }
}
