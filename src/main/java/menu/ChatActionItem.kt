/*
 * An action row with an icon, text and listener; hasNewVersion starts false.
 */
package menu

class ChatActionItem(val icon: Int, val text: String, val listener: SettingItemListener) {
    var hasNewVersion = false
}
