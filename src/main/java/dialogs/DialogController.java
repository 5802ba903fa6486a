/*
 * Holds the BaseDialog that this controller works with.
 */
package dialogs;

public class DialogController {
    public final BaseDialog dialog;

    public DialogController(BaseDialog dialog) {
        this.dialog = dialog;
    }
}
