/*
 * Receives a ChatActionItem through onSettingsItem.
 */
package menu

interface SettingItemListener {
    fun onSettingsItem(item: ChatActionItem)
}
