/*
 * Joins three strings into a new StringBuilder that the caller can keep appending to.
 */
package strings;

public final class StringConcat {
    public static StringBuilder concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
