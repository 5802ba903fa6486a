package forbidden

import android.view.View

/** The tip that offers URLs when a chat is forbidden; onSelected takes the URL picked. */
class ForbiddenViewHolder(val tipView: View?, val onSelected: (String) -> Unit)
