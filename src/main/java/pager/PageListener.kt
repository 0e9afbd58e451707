package pager

/** Page events of the one-page-at-a-time list layouts. */
interface PageListener {
    /** The first page is laid out (again after the data is reloaded). */
    fun onInitComplete()

    /** [position] left the screen; [isNext] when the list moved on to a later page. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** [position] is the page on screen now; [isBottom] when it is the last one. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
