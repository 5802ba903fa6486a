/*
 * Holds one shared, mutable static regex Pattern, null until some caller assigns it.
 */
package sticker;

import java.util.regex.Pattern;

public final class CancellableTask {
    public static Pattern pattern;
}
