// Stand-in for MagicIndicator's CommonNavigator: the adapter's titles in a scrollable row (sharing
// the width equally in adjust mode) with its indicator drawn over them; page events mark the
// selected title and move the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class CommonNavigator(context: Context?) : FrameLayout(context), IPagerNavigator {
    var isAdjustMode = false
    /**
     * Setting the adapter does not rebuild the row in this stub, because only
     * onAttachToMagicIndicator reads it. The library's CommonNavigator rebuilds the row when an
     * adapter is set after attaching.
     */
    var adapter: CommonNavigatorAdapter? = null
    private val titles = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var scroll: HorizontalScrollView? = null
    private var selected = 0
    private var scrollState = 0

    override fun onAttachToMagicIndicator() {
        removeAllViews()
        titles.removeAllViews()
        scroll = null
        val adapter = adapter ?: return
        val content = FrameLayout(context)
        if (isAdjustMode) {
            addView(content, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        } else {
            val scroll = HorizontalScrollView(context)
            scroll.isHorizontalScrollBarEnabled = false
            scroll.addView(content, LayoutParams(WRAP_CONTENT, MATCH_PARENT))
            addView(scroll, LayoutParams(MATCH_PARENT, MATCH_PARENT))
            this.scroll = scroll
        }
        for (i in 0 until adapter.getCount()) {
            val lp = if (isAdjustMode) LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            titles.addView(adapter.getTitleView(context, i) as View, lp)
        }
        content.addView(titles, LayoutParams(if (isAdjustMode) MATCH_PARENT else WRAP_CONTENT, MATCH_PARENT))
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let { content.addView(it, LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        indicator?.onPositionDataProvide(List(titles.childCount) {
            val v = titles.getChildAt(it)
            // Only view bounds are passed in this stub, while the library's navigator also fills
            // content bounds from measurable title views.
            PositionData(v.left, v.top, v.right, v.bottom)
        })
        if (scrollState == 0) {
            onPageSelected(selected)
            onPageScrolled(selected, 0f, 0)
        }
    }

    /**
     * Only the indicator hears of scrolling in this stub, while the library's navigator also
     * passes enter and leave fractions to the titles.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        selected = position
        val count = titles.childCount
        for (i in 0 until count) {
            val title = titles.getChildAt(i) as IPagerTitleView
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        indicator?.onPageSelected(position)
        val title = titles.getChildAt(position) ?: return
        scroll?.let { it.smoothScrollTo(title.left + title.width / 2 - it.width / 2, 0) }
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
        indicator?.onPageScrollStateChanged(state)
    }
}
