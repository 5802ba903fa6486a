package popup

import android.app.Dialog
import android.content.Context

/** A dialog that offers a list of choices. */
class MenuDialog(context: Context) : Dialog(context)
