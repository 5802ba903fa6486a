package app.chat.pager

import androidx.viewpager2.widget.ViewPager2

/** Ties a paged screen's callbacks to that screen. */
class PagerCallback(@JvmField val activity: PagerScreen)

/** A screen of pages shown in one pager. */
class PagerScreen(@JvmField val binding: Binding, @JvmField val pageList: List<Any>) {
    class Binding(@JvmField val viewPager: ViewPager2)
}
