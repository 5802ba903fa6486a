/*
 * enabled defaults to false and visible to true; both stay mutable.
 */
package menu

class ChatToolbarConfig(var enabled: Boolean = false) {
    var visible = true
}
