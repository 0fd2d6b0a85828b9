package pager

/** A pager's page callbacks (as [app.listener.PagerListener] takes them). */
interface PageChangeListener {
    fun onPageScrollStateChanged(state: Int)
    fun onPageScrolled(position: Int, positionOffset: Float)
    fun onPageSelected(position: Int)
}
