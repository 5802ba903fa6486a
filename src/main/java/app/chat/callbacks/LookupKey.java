/*
 * Immutable lookup key made of a codec name and two flags, compared by value so it works as a key
 * in hashed maps and sets.
 */
package app.chat.callbacks;

import android.text.TextUtils;

public final class LookupKey {

    public final String name;
    public final boolean secure;
    public final boolean allowMediaCodecsToDropFrames;

    public LookupKey(String name, boolean secure, boolean allowMediaCodecsToDropFrames) {
        this.name = name;
        this.secure = secure;
        this.allowMediaCodecsToDropFrames = allowMediaCodecsToDropFrames;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rejects null and any other type; the class is final, so this matches
        // an instanceof test for non-null objects.
        if (o == null || o.getClass() != LookupKey.class) {
            return false;
        }
        LookupKey that = (LookupKey) o;
        // TextUtils.equals treats two null names as equal, so keys with no name can still match
        // each other.
        return TextUtils.equals(this.name, that.name)
                && this.secure == that.secure
                && this.allowMediaCodecsToDropFrames == that.allowMediaCodecsToDropFrames;
    }

    @Override
    public int hashCode() {
        // Each boolean adds 1231 or 1237, the values Boolean.hashCode uses, after the name step,
        // so keys that are equal under equals always hash alike.
        return (io.reactivex.rxjava3.internal.jdk8.ValueHelpers.hashStep(31, 31, name) + (secure ? 1231 : 1237)) * 31
                + (allowMediaCodecsToDropFrames ? 1231 : 1237);
    }
}
