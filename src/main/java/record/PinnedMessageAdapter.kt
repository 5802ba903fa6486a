/*
 * Holds only the context it is built with and has no other state.
 */
package record

import android.content.Context

class PinnedMessageAdapter(val context: Context)
