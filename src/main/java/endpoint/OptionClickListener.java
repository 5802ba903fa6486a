/*
 * Receives a click together with an integer click type.
 */
package endpoint;

public interface OptionClickListener {
    void onClick(int clickType);
}
