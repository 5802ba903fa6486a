/*
 * Reuses the legacy node provider unchanged, built from the same adapter.
 */
package accessibility

import app.ui.TaggedAdapter

class NodeProviderApi26(adapter: TaggedAdapter) : NodeProviderLegacy(adapter)
