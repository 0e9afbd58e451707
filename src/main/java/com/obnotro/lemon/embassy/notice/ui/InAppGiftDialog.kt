/*
 * Builds and shows a bottom sheet of gifts split into pages of 4 columns by 2 rows in a ViewPager,
 * with one dot per page under it. Everything is built in the constructor: setupDialog creates the
 * content and the window, and createContentView makes one GridView page per slice of the list. The
 * dialog registers itself as selection listener on each grid adapter. selectGift keeps one
 * selected gift across all pages by page and index into gridAdapters, and the send button hands
 * that gift to the callback. Callers then use showDialog, dismissDialog and updateBalance.
 */
package com.obnotro.lemon.embassy.notice.ui

import a7.ResourceStrings
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obnotro.boob.R
import com.obnotro.lemon.net.model.message.GiftModel
import e.GiftUtil
import g8.GiftGridAdapter
import util.DensityUtil
class InAppGiftDialog(
    private val context: Context,
    giftInfos: List<GiftModel>,
    callBack: GiftActionCallback
) : DialogInterface.OnDismissListener {

    private var dialog: Dialog? = null
    private var contentView: LinearLayout? = null
    private var balanceText: TextView? = null
    private val gifts: List<GiftModel>

    private var selectedGift: GiftModel? = null
    /**
     * Holds one adapter per page in page order, so a page number from selectGift indexes it
     * directly.
     */
    private val gridAdapters: MutableList<BaseAdapter> = mutableListOf()
    /**
     * Both stay -1 until the first selectGift call; after that they point at the previously
     * selected cell.
     */
    private var selectedPage = -1
    private var selectedIndex = -1

    private var callBack: GiftActionCallback?

    interface GiftActionCallback {
        fun onGiftSelected(gift: GiftModel?)

        fun onPageReady()

        fun onGiftSelectionChanged()
    }

    init {
        gifts = giftInfos
        // callBack must be set before setupDialog, since createContentView calls it immediately
        // and a null callback would throw.
        this.callBack = callBack

        setupDialog()
    }

    private fun createDot(context: Context, index: Int): ImageView {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_gift_red_point, null)
        val dot = view.findViewById<ImageView>(R.id.point)
        dot.isEnabled = index == 0
        dot.id = index
        return dot
    }

    private fun setupDialog() {
        // This guard keeps the content and the dialog built only once.
        if (contentView == null) {
            contentView = createContentView(context, gifts, 4, 2)
            dialog = Dialog(
                context,
                R.style.ActionSheetDialogTypeTwo
            )
            dialog!!.setContentView(contentView!!)
            dialog!!.setOnDismissListener(this)

            // Anchors the window at the bottom-left corner with zero offset and stretches it to
            // the full screen width.
            val gravity = Gravity.BOTTOM or Gravity.LEFT
            val dialogWindow = dialog!!.window
            if (dialogWindow != null) {
                dialogWindow.setGravity(gravity)
                val attributes = dialogWindow.attributes
                attributes.x = 0
                attributes.y = 0
                attributes.width = DensityUtil.screenWidth()
                dialogWindow.attributes = attributes
            }
        }
    }

    private fun countPages(
        infos: List<GiftModel>,
        imagePerRow: Int,
        rows: Int,
        views: List<View>
    ): Int {
        // Rounds up: 10 gifts at 8 per page gives 1 full page plus a remainder of 2, so 2 pages;
        // an empty list gives 0 pages.
        var faceTotalCount = infos.size
        val h = rows * imagePerRow
        val pages = faceTotalCount / h

        if (faceTotalCount % h != 0) {
            return pages + 1
        } else {
            return pages
        }
    }

    private fun createContentView(
        context: Context,
        infos: List<GiftModel>,
        imagePerRow: Int,
        rows: Int
    ): LinearLayout {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null) as LinearLayout
        balanceText = layout.findViewById(R.id.balance_tv)
        val pager = layout.findViewById<ViewPager>(R.id.viewpager)
        val dotContainer = layout.findViewById<LinearLayout>(R.id.face_dots_container)

        // When GiftUtil.isNullGift judges that no gift is chosen, the tap only shows a toast and
        // the callback is not called.
        layout.findViewById<View>(R.id.send_gift_tv).setOnClickListener { v: View? ->
            if (GiftUtil.isNullGift(selectedGift)) {
                ResourceStrings.showToast(context.getString(R.string.gift_choose_gift))
                return@setOnClickListener
            }
            callBack!!.onGiftSelected(selectedGift)
        }

        // Runs during construction, before the dialog exists or is shown.
        callBack!!.onPageReady()

        // A single page needs no dot indicator, so the container is hidden when all gifts fit on
        // one page.
        if (infos.size <= imagePerRow * rows) {
            dotContainer.visibility = View.GONE
        }
        pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            override fun onPageSelected(position: Int) {
                try {
                    val count = dotContainer.childCount
                    for (i in 0 until count) {
                        // Only the dot whose position matches the new page stays enabled.
                        dotContainer.getChildAt(i).isEnabled = position == i
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        dotContainer.removeAllViews()

        val views: MutableList<View> = ArrayList()
        val pageCount = countPages(infos, imagePerRow, rows, views)
        // Each page gets its grid and a matching 6dp dot with 5dp side margins; createDot enables
        // only the first dot, to match the opening page.
        for (i in 0 until pageCount) {
            views.add(createPageGrid(context, infos, imagePerRow, rows, i))

            val params = LinearLayout.LayoutParams(
                DensityUtil.dp2px(
                    context, 6f
                ), DensityUtil.dp2px(context, 6f)
            )
            params.setMargins(DensityUtil.dp2px(context, 5f), 0, DensityUtil.dp2px(context, 5f), 0)
            dotContainer.addView(createDot(context, i), params)
        }

        pager.adapter = GiftPagerAdapter(views)
        if (dotContainer.childCount > 0) {
            dotContainer.getChildAt(0).isSelected = true
        }
        return layout
    }

    class GiftPagerAdapter(pages: List<View>) : PagerAdapter() {
        private val pages: List<View>

        init {
            this.pages = pages
        }

        override fun getCount(): Int {
            return pages.size
        }

        /**
         * Comparing by identity works because instantiateItem returns the page view itself as the
         * key object.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun startUpdate(container: View) {
        }

        /**
         * Pages are built up front; the adapter only attaches and detaches the same view objects.
         */
        override fun instantiateItem(container: View, position: Int): Any {
            (container as ViewPager).addView(pages[position], 0)
            return pages[position]
        }

        override fun destroyItem(container: View, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pages[position])
        }

        override fun finishUpdate(container: View) {
        }

        /**
         * No state is saved, so the pager keeps nothing across restoration.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
    }

    private fun createPageGrid(
        context: Context,
        infos: List<GiftModel>,
        imagePerRow: Int,
        rows: Int,
        pageIndex: Int
    ): View {
        val grid = GridView(context)
        grid.overScrollMode = View.OVER_SCROLL_NEVER
        grid.isVerticalScrollBarEnabled = false
        grid.setSelector(R.color.transparent)
        grid.stretchMode = GridView.STRETCH_COLUMN_WIDTH
        grid.numColumns = GridView.AUTO_FIT
        val faceInfos: MutableList<GiftModel> = ArrayList()
        val h = imagePerRow * rows
        // Takes this page's slice; for page 1 of 10 gifts at 8 per page this is subList(8, 10), so
        // the last page can be partly filled.
        faceInfos.addAll(
            infos.subList(
                pageIndex * h,
                if ((pageIndex + 1) * h > infos.size) infos.size else (pageIndex + 1) * h
            )
        )
        // The adapter is told its page index, which matches its position in gridAdapters.
        val adapter = GiftGridAdapter(context, faceInfos, pageIndex)
        grid.adapter = adapter
        adapter.setSelectionListener(this)
        // This fixed column count replaces the AUTO_FIT set above.
        grid.numColumns = imagePerRow
        gridAdapters.add(adapter)
        return grid
    }

    override fun onDismiss(dialog: DialogInterface) {
    }

    fun showDialog() {
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun updateBalance(balance: Double?) {
        balanceText?.let {
            // A null balance shows as the text null.
            it.text = "" + balance
        }
    }

    /**
     * 选中礼物
     */
    fun selectGift(
        currentPage: Int,
        currentIndex: Int
    ) {
        callBack?.onGiftSelectionChanged()
        // On the first selection both values are -1 and there is nothing to clear; otherwise the
        // old cell is unselected and its page redrawn.
        if (selectedPage != -1 || selectedIndex != -1) {
            val gridAdapter = gridAdapters[selectedPage]
            val selected = gridAdapter.getItem(selectedIndex) as GiftModel
            selected.setSelect(false)
            gridAdapter.notifyDataSetInvalidated()
        }
        selectedPage = currentPage
        selectedIndex = currentIndex
        // Example: choosing page 1, index 3 marks the fourth gift of the second page as selected
        // and stores it for the send button.
        val gridAdapter = gridAdapters[selectedPage]
        val selected = gridAdapter.getItem(selectedIndex) as GiftModel
        selected.setSelect(true)
        selectedGift = selected
        gridAdapter.notifyDataSetInvalidated()
    }
}
