/*
 * Action run with no arguments when its menu entry is chosen.
 */
package endpoint;

public interface MenuAction {
    void onClick();
}
