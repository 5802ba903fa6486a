package photo

import android.view.View

/** A click on a message's photo or quote area. */
interface PhotoViewCallback : View.OnClickListener
