/*
 * Callback that hands a single string result to its implementer.
 */
package sticker;

public interface TextResultListener {
    void onResult(String text);
}
