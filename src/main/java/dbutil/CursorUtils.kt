/*
 * Looks up a column's index, throwing when the cursor lacks that column.
 */
package dbutil

import android.database.Cursor

object CursorUtils {
    @JvmStatic
    fun columnIndex(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
}
