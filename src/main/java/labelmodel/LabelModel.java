/*
 * Holds one shared LabelModel, created when the class first loads.
 */
package labelmodel;

public final class LabelModel {
    public static final LabelModel INSTANCE = new LabelModel();
}
