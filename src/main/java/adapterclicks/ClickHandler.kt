package adapterclicks

import android.view.View

typealias ClickHandler = View.OnClickListener
