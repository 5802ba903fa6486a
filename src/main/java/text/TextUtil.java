/*
 * Appends two strings to the caller's builder, which keeps them, then returns the whole builder's
 * text.
 */
package text;

public final class TextUtil {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
