/*
 * Turns TabLayout into a row of text tabs whose look follows selection. setTabTitle builds one
 * custom tab view per title. TabStyleListener is registered by every constructor before any tab
 * exists, and it restyles a tab's text and background whenever the tab is selected or unselected.
 * Both rely on layout_custom_tab_view containing a TextView with id tab_text.
 */
package com.obnotro.lemon.embassy.notice.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.obnotro.boob.R

class IMSliderTabView : TabLayout {

    private var tabTitles: List<String>? = null

    /**
     * A null context throws here, because of the forced non-null conversion passed to the
     * superclass.
     */
    constructor(context: Context?) : super(context!!) {
        initTabs()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initTabs()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initTabs()
    }

    private fun initTabs() {
        tabTitles = ArrayList()
        addOnTabSelectedListener(TabStyleListener())
    }

    /**
     * 设置tabs标题
     *
     * @param titles （string数组）
     */
    fun setTabTitle(titles: List<String>?) {
        tabTitles = titles
        // A null list throws; each call appends new tabs after any already added rather than
        // replacing them.
        for (i in titles!!.indices) {
            val tab = newTab()
            tab.setCustomView(R.layout.layout_custom_tab_view)
            val headTabView = tab.customView
            if (null != headTabView) {
                val textView = headTabView.findViewById<TextView>(R.id.tab_text)
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.text = titles[i]
            }
            // TabLayout selects the first tab added to an empty bar, so the listener gives that
            // tab the selected style at once.
            addTab(tab)
        }
    }

    /**
     * 改变tab的默认样式
     *
     * @param tab tab
     */
    private class TabStyleListener : OnTabSelectedListener {
        /**
         * 未选择
         *
         * @param tab tab
         */
        override fun onTabUnselected(tab: Tab) {
            val headView = tab.customView
            if (null != headView) {
                val headTabText = headView.findViewById<TextView>(R.id.tab_text)
                headTabText.setTextColor(Color.parseColor("#FFFFFF"))
                headTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                // Unselected tabs keep the bold typeface but drop the extra fake-bold stroke that
                // selection adds.
                headTabText.paint.isFakeBoldText = false
                headTabText.setBackgroundResource(R.drawable.bg_msg_call_records_tab_normal)
            }
        }

        override fun onTabSelected(tab: Tab) {
            val headView = tab.customView
            if (null != headView) {
                val headTabText = headView.findViewById<TextView>(R.id.tab_text)
                headTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                headTabText.paint.isFakeBoldText = true
                headTabText.setTextColor(Color.parseColor("#6E48F4"))
                headTabText.setBackgroundResource(R.drawable.bg_msg_call_records_tab_pressed)
            }
        }

        /**
         * Tapping the already selected tab changes nothing.
         */
        override fun onTabReselected(tab: Tab) {

        }
    }
}
