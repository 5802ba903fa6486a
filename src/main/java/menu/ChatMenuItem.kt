/*
 * Mutable entry: icon defaults to 0, while text and listener default to null.
 */
package menu

import pool.PoolItem

class ChatMenuItem {
    var icon = 0
    var text: String? = null
    var listener: PoolItem? = null
}
