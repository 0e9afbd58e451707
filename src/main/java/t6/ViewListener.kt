package t6

import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager

/** Takes over the image browser's page indicator when there is more than one image. */
interface ViewListener {
    fun attachIndicator(indicatorLayout: FrameLayout)
    fun attachViewPager(viewPager: ViewPager?)
}
