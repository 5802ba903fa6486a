/*
 * Holds one RtcLoginManager, created when the class loads and shared by every caller.
 */
package rtc;

public final class RtcLoginManagerHolder {
    public static final RtcLoginManager instance = new RtcLoginManager();
}
