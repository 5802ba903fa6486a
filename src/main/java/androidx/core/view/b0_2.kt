package androidx.core.view

import android.view.View

/** OnApplyWindowInsetsListener under the name that its implementers override. */
interface b0_2 : OnApplyWindowInsetsListener {
    fun N(v: View, insets: t2_2): t2_2

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = N(v, insets)
}
