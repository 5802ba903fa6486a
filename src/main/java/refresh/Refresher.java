/*
 * Something that can be asked to refresh through a single call.
 */
package refresh;

public interface Refresher {
    void refresh();
}
