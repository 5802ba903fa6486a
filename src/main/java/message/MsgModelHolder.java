/*
 * Holds one shared MsgModel, created when the class first loads.
 */
package message;

public final class MsgModelHolder {
    public static final MsgModel INSTANCE = new MsgModel();
}
