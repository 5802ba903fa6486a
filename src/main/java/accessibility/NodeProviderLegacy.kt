/*
 * Answers platform accessibility queries by asking the adapter: creating a node looks up a tab by
 * virtual view id, and finding focus looks up an item. Actions go to the adapter's session-result
 * handler. A null lookup gives a null node.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.ui.TaggedAdapter

/** The platform node provider that hands each query to the adapter. */
open class NodeProviderLegacy(private val adapter: TaggedAdapter) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? = adapter.findTab(virtualViewId)?.info

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = adapter.findItem(focus)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        adapter.onSessionResult(virtualViewId, action, arguments)
}
