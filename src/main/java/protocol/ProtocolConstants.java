/*
 * Clamps value into min..max; e.g. clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
 */
package protocol;

public final class ProtocolConstants {
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
