/*
 * A callback given the new navigation height whenever it changes.
 */
package immersive;

public interface NavigationHeightCallback {
    void onHeightChanged(int height);
}
