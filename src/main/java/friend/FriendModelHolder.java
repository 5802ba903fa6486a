/*
 * One FriendModel, created when the class loads and shared by every caller.
 */
package friend;

public final class FriendModelHolder {
    public static final FriendModel INSTANCE = new FriendModel();
}
