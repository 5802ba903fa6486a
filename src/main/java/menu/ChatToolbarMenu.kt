/*
 * Toolbar entry with a sid, two icons, an optional bottom view and an item provider.
 */
package menu

import android.view.View

class ChatToolbarMenu(val sid: String, val icon: Int, val selectedIcon: Int, val bottomView: View?, val provider: MenuItemProvider)
