/*
 * Hosts a tabbed pager of promotion pages built from a server menu, plus an optional floating
 * match button. initView asks PromoteContainerViewModel for the menu using the page code from the
 * arguments. The menu comes back through menuLiveData, and setupTabs splits it into pager pages
 * and floating-button entries, then wires the tab navigator and ViewPager2 together. Page changes
 * go through pageChangeCallback to the indicator and to updateFloatLayout, which moves the button
 * to suit each page type. Once the button is shown, header images load and the main handler swaps
 * in a random avatar every five seconds until onDestroy removes the callback.
 */
package com.obnotro.lemon.embassy.promote.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.web.WebActivity
import com.zalreria.traditional.web.WebFragment
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentPromoteContainerBinding
import com.obnotro.lemon.embassy.lsearching.function.ForgatheringActivity
import com.obnotro.lemon.embassy.promote.ui.FilterDialog
import com.obnotro.lemon.embassy.promote.ui.PromoteFinderFragment
import com.obnotro.lemon.embassy.promote.ui.PromoteLikePageFragment
import com.obnotro.lemon.embassy.videolist.VideoListCallFragment
import com.obnotro.lemon.model.promote.PromoteFinderMenuModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.home.MenuModel
import com.obnotro.lemon.net.model.search.HeaderModel
import com.obnotro.lemon.xoview.LineTabIView
import image.ImageLoader
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import util.CollectionUtils
import util.DensityUtil
import util.JumpLinkParser
import util.Logger
import util.StringUtils
class PromoteContainerFragment :
    BaseFragment<FragmentPromoteContainerBinding, PromoteContainerViewModel>(),
    View.OnClickListener {
    companion object {
        private val TAG = PromoteContainerFragment::class.java.simpleName

        /**
         * Stores the code under the "code" key, which initParam reads back into pageCode.
         */
        fun newInstance(code: String?): PromoteContainerFragment {
            val fragment = PromoteContainerFragment()
            val bundle = Bundle().apply {
                putString("code", code)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in initParam and read by initView when it requests the menu, so initParam has to run
     * first.
     */
    private lateinit var pageCode: String
    private var currentPosition = 0
    /**
     * Link from the floating menu entry; when it is null or empty, a click opens
     * ForgatheringActivity instead.
     */
    private var promoteLink: String? = null
    /**
     * Pages in tab order. The pager adapter hands out these same instances by position, so index i
     * has to match tab title i.
     */
    private val fragments = arrayListOf<BaseFragment<*, *>>()
    /**
     * Main-thread handler that drives the avatar rotation; floatAvatarRunnable is both posted and
     * removed through it.
     */
    private val handler = BasicApplication.getMainHandler()

    /**
     * Forwards every ViewPager2 event to tabIndicator so the indicator follows swipes as well as
     * taps; it is registered in setupTabs and unregistered in onDestroy.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            Logger.log(TAG, "-->onPageScrollStateChanged state：$state")
            binding!!.tabIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            binding!!.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // Selection, whether by swipe or by tab tap, also repositions the floating button for the
        // new page.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Logger.log(TAG, "-->onPageSelected index：$position")
            binding!!.tabIndicator.onPageSelected(position)
            currentPosition = position
            updateFloatLayout(position)
        }
    }

    /**
     * Menu entries whose key is "func"; they get no tab or page and only configure the floating
     * button.
     */
    private val floatMenus = arrayListOf<MenuModel>()
    /**
     * Does nothing while the button is GONE. Otherwise it picks margins by page type:
     * PromoteHotFragment uses 32dp side and 100dp bottom, PromoteFinderFragment uses 186dp bottom,
     * and VideoListCallFragment uses 200dp bottom on the start side. For example, on a 3x-density
     * screen the first case gives 96px and 300px. Any other page type keeps the previous layout
     * params.
     */
    private fun updateFloatLayout(position: Int) {
        if (binding!!.floatMatchButton.visibility == View.GONE) {
            return
        }
        val fragment = fragments[position]
        if (fragment is PromoteHotFragment) {
            val horMargin = DensityUtil.dp2px(requireContext(), 32f) //水平偏移
            val verMargin = DensityUtil.dp2px(requireContext(), 100f) //垂直偏移
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes absolute left and right values, so in RTL the side margin moves to
            // the left to stay next to the END edge.
            if (binding!!.fltPromoteContainerView.isLayoutRtl()) {
                params.setMargins(horMargin, 0, 0, verMargin)
            } else {
                params.setMargins(0, 0, horMargin, verMargin)
            }
            params.gravity = Gravity.END or Gravity.BOTTOM
            binding!!.floatMatchButton.layoutParams = params
        } else if (fragment is PromoteFinderFragment) {
            val horMargin = DensityUtil.dp2px(requireContext(), 32f)
            val verMargin = DensityUtil.dp2px(requireContext(), 186f)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            if (binding!!.fltPromoteContainerView.isLayoutRtl()) {
                params.setMargins(horMargin, 0, 0, verMargin)
            } else {
                params.setMargins(0, 0, horMargin, verMargin)
            }
            params.gravity = Gravity.END or Gravity.BOTTOM
            binding!!.floatMatchButton.layoutParams = params
        } else if (fragment is VideoListCallFragment) {
            val horMargin = DensityUtil.dp2px(requireContext(), 32f)
            val verMargin = DensityUtil.dp2px(requireContext(), 200f)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            if (binding!!.fltPromoteContainerView.isLayoutRtl()) {
                params.setMargins(0, 0, horMargin, verMargin)
            } else {
                params.setMargins(horMargin, 0, 0, verMargin)
            }
            params.gravity = Gravity.START or Gravity.BOTTOM
            binding!!.floatMatchButton.layoutParams = params
        }
    }

    override fun createViewModel(): PromoteContainerViewModel {
        return ViewModelProviders.of(
            this, AppViewModelFactory.getInstance(BasicApplication.getInstance())
        ).get(PromoteContainerViewModel::class.java)
    }

    override fun initParam() {
        // When the argument is missing, pageCode becomes the text "null", because toString on a
        // null String? returns "null".
        pageCode = arguments?.getString("code").toString()
    }

    override fun observeViewModel() {
        // Observers are tied to the fragment's own lifecycle, so updates stop once it is
        // destroyed.
        viewModel!!.errorLiveData.observe(this) {
            handleError(it)
        }
        viewModel!!.menuLiveData.observe(this) {
            handleMenuInfo(it)
        }
        viewModel!!.headerLiveData.observe(this) {
            handleFloatInfo(it)
        }
    }

    private fun handleError(errorItem: ErrorModel) {
        showToast(errorItem.errorMessage)
    }

    private fun handleMenuInfo(discoverMenuInfo: PromoteFinderMenuModel) {
        // Cast to MutableList because setupTabs removes the "func" entries from this same list
        // before building the tab titles.
        val menus = discoverMenuInfo.tabs as MutableList<MenuModel>
        setupTabs(menus)
    }

    private fun handleFloatInfo(info: List<HeaderModel>) {
        // An empty or missing header list shows no avatar and never starts the rotation.
        if (CollectionUtils.isEmpty(info)) return
        showFloatAvatar(info)
    }

    @SuppressLint("WrongConstant")
    private fun View.isLayoutRtl(): Boolean {
        return layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Builds pages and tabs together. For example, menus [A code 21213, F key func, B code 21212]
     * give fragments [Hot(0), Finder(2)], floatMenus [F], and tab titles [A, B]. Returns early on
     * an empty list, leaving any existing adapter untouched.
     */
    private fun setupTabs(list: MutableList<MenuModel>) {
        if (CollectionUtils.isEmpty(list)) return
        fragments.clear()
        val pagelessMenus = arrayListOf<MenuModel>()
        for (i in list.indices) {
            val menu = list[i]
            if ("func" == menu.key) {
                floatMenus.add(menu)
            } else {
                val pageCount = fragments.size
                addFragmentForMenu(menu, i)
                if (fragments.size == pageCount) pagelessMenus.add(menu)
            }
        }
        list.removeAll(pagelessMenus)
        // Removal happens after the loop so that the position passed to addFragmentForMenu is
        // still the index in the original server list.
        if (floatMenus.size > 0) {
            for (menu in floatMenus) {
                list.remove(menu)
            }
            setupFloatButton()
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = TabAdapter(list)
        binding!!.tabIndicator.navigator = commonNavigator
        // createFragment returns the pre-built instances from fragments instead of creating new
        // ones.
        binding!!.viewPager.adapter = object :
            FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Maps a menu code to one page type; position is the menu's index in the server list. Unknown
     * codes add a WebFragment only when linkType is "2", and otherwise add no page. In that case
     * setupTabs drops that menu's tab so titles and pages still line up.
     */
    private fun addFragmentForMenu(menu: MenuModel, position: Int) {
        when (menu.code) {
            "21211" -> {
                fragments.add(PromoteLikePageFragment.newInstance(position))
            }
            "21213" -> {
                fragments.add(PromoteHotFragment.newInstance(position))
            }
            "21212" -> {
                fragments.add(PromoteFinderFragment.newInstance(position))
            }
            "21216" -> {
                fragments.add(PromoteNewCardFragment.newInstance(position, menu.code))
            }
            "21214" -> {
                val videoListFragment = VideoListCallFragment.newInstance()
                fragments.add(videoListFragment)
            }
            else -> {
                if ("2" == menu.linkType) {
                    fragments.add(WebFragment.newInstance(menu.link))
                }
            }
        }
    }

    /**
     * Only the first "func" entry with code "21215" counts. It saves the link, shows the button,
     * and starts the header load, whose result reaches handleFloatInfo through headerLiveData.
     */
    private fun setupFloatButton() {
        for (menu in floatMenus) {
            if ("21215" == menu.code) {
                promoteLink = menu.link
                binding!!.floatMatchButton.visibility = View.VISIBLE
                viewModel!!.loadFloatHeaders()
                break
            }
        }
    }

    /**
     * White indicator line with a 25dp width and corner radius and a height taken from dp_4; the
     * interpolators make it speed up as it leaves a tab and slow down as it arrives.
     */
    private fun createIndicatorView(context: Context): LineTabIView? {
        val indicatorView = LineTabIView(context)
        val lineHeightVal = context.resources.getDimension(R.dimen.dp_4)
        indicatorView.setMode(2)
        indicatorView.setColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
        indicatorView.setLineHeight(lineHeightVal)
        indicatorView.setRoundRadius(DensityUtil.dp2px(context, 25f).toFloat())
        indicatorView.setLineWidth(DensityUtil.dp2px(context, 25f).toFloat())
        indicatorView.setYOffset(1.5f)
        indicatorView.setStartInterpolator(AccelerateInterpolator())
        indicatorView.setEndInterpolator(DecelerateInterpolator(2.0f))
        return indicatorView
    }

    /**
     * Bold 16sp titles with 30dp horizontal padding, shown in semi-transparent white until
     * selected and solid white once selected.
     */
    private fun createTabTitleView(context: Context, title: String): SimplePagerTitleView {
        val simplePagerTitleView = SimplePagerTitleView(context)
        simplePagerTitleView.text = title
        simplePagerTitleView.textSize = 16f
        simplePagerTitleView.setPadding(
            DensityUtil.dp2px(context, 30f),
            0,
            DensityUtil.dp2px(context, 30f),
            0
        )
        simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        simplePagerTitleView.normalColor = Color.parseColor("#80FFFFFF")
        simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
        return simplePagerTitleView
    }

    /**
     * Kept as a single field so that removeCallbacks in onDestroy matches the exact instance that
     * was posted.
     */
    private val floatAvatarRunnable = Runnable { showFloatAvatarDelayed() }

    private fun showFloatAvatarDelayed() {
        // Reads the latest headerLiveData value rather than a captured list. It is set by then,
        // because the rotation only starts after a non-empty list has arrived.
        showFloatAvatar(viewModel!!.headerLiveData.value!!)
    }

    // Shows a random header avatar and schedules the next change
    private fun showFloatAvatar(headers: List<HeaderModel>) {
        // When the host activity is gone, the method returns without reposting, which ends the
        // rotation chain.
        if (activity == null || requireActivity().isDestroyed) return
        val index = StringUtils.randomInt(0, headers.size)
        ImageLoader.load(
            binding!!.ivFloatAvatar, headers[index].dictValue
        )
        // Each run reposts the same runnable, so the avatar keeps changing every 5000 ms until the
        // chain stops or is removed.
        handler.postDelayed(floatAvatarRunnable, 5000)
    }

    override fun initView() {
        // Keeps one neighbouring page on each side alive next to the visible one.
        binding!!.viewPager.offscreenPageLimit = 1
        binding!!.floatMatchButton.setOnClickListener(this)
        // The filter entry opens FilterDialog.
        binding!!.root.findViewById<View>(R.id.iv_promote_filter).setOnClickListener { FilterDialog(requireContext()).show() }
        viewModel!!.loadPromoteMenu(pageCode)
    }

    override fun getBindingVariable(): Int {
        return 16
    }

    override fun getLayoutId(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_promote_container
    }

    /**
     * Passes the hidden state only to the first child that is added and visible, not to every
     * page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        for (it in childFragmentManager.fragments) {
            if (it.isAdded && it.isVisible) {
                it.onHiddenChanged(hidden)
                break
            }
        }
    }

    /**
     * Pauses every page in the list directly, whether or not it is the one on screen; onResume
     * below mirrors this.
     */
    override fun onPause() {
        super.onPause()
        onPageEnd("P00007")
        if (fragments.size > 0) {
            for (fragment in fragments) {
                fragment.onPause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00007")
        if (fragments.size > 0) {
            for (fragment in fragments) {
                fragment.onResume()
            }
        }
    }

    /**
     * Logs the click event first. A non-empty promoteLink is parsed by JumpLinkParser and opened
     * in WebActivity; otherwise ForgatheringActivity opens.
     */
    override fun onClick(v: View) {
        if (v == binding!!.floatMatchButton) {
            //配对引荐数据打点
            onEvent("E00307")
            if (StringUtils.isNotEmpty(promoteLink)) {
                WebActivity.start(requireContext(), JumpLinkParser.parse(promoteLink!!))
            } else {
                context?.let { ForgatheringActivity.start(it) }
            }
        }
    }

    override fun onDestroy() {
        // Removes any pending avatar post so it cannot run after the fragment is destroyed.
        handler.removeCallbacks(floatAvatarRunnable)
        binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    /**
     * Receives the menu list with "func" entries already removed, so tab index i matches
     * fragments[i] as long as every remaining menu produced exactly one page.
     */
    private inner class TabAdapter(private val menus: List<MenuModel>) :
        CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return menus.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            // Every tab menu needs a non-null title, since the !! throws otherwise.
            val title = menus[index].title!!
            val simplePagerTitleView = createTabTitleView(context, title)
            simplePagerTitleView.setOnClickListener { onTabClick(index, it) }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            return createIndicatorView(context)
        }

        /**
         * Sets the page and repositions the button right away; the page-selected callback then
         * repositions it again.
         */
        private fun onTabClick(index: Int, v: View) {
            binding!!.viewPager.currentItem = index
            updateFloatLayout(index)
        }
    }
}
