/*
 * Handles a scan result map that may be null and returns a Boolean.
 */
package menu

import java.util.HashMap

interface ChatToolbarAction {
    fun handleScanResult(result: HashMap<String, Any>?): Boolean
}
