/*
 * Something that can be dismissed or cancelled, as BaseDialog is through Dialog.
 */
package dialogs;

public interface Presenter {
    void dismiss();

    void cancel();
}
