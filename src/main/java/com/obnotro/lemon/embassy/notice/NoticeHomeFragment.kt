/*
 * The main screen's messages tab: sub-tabs from the server menu of its code, each the page of its
 * menu code (createPage) in a ViewPager2, under a MagicIndicator whose titles carry an unread
 * badge: the conversations' total from NoticeIndexFragment, the followed contacts' total from the
 * bus.
 */
package com.obnotro.lemon.embassy.notice

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.netease.nim.drop.DropFake
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentNoticeHomeBinding
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.home.MenuModel
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import util.DensityUtil

class NoticeHomeFragment : BaseFragment<FragmentNoticeHomeBinding, NoticeHomeViewModel>() {
    companion object {
        fun newInstance(code: String?): NoticeHomeFragment = NoticeHomeFragment().apply {
            arguments = Bundle().apply { putString("code", code) }
        }

        /** The page of a sub-menu entry: all conversations, or the followed ones. */
        private fun createPage(menu: MenuModel): Fragment? = when (menu.code) {
            "21511" -> NoticeIndexFragment()
            "21512" -> NoticeFollowingFragment.newInstance(menu.code)
            else -> null
        }
    }

    /** pages[i] is shown under titles[i]. */
    private val pages = mutableListOf<Fragment>()
    private val titles = mutableListOf<TabTitleView>()

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_notice_home

    override fun getBindingVariable(): Int = 11

    override fun createViewModel(): NoticeHomeViewModel =
        ViewModelProviders.of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance()))
            .get(NoticeHomeViewModel::class.java)

    override fun initView() {
        viewModel.loadMenu(arguments?.getString("code"))
    }

    override fun observeViewModel() {
        viewModel.menuLiveData.observe(viewLifecycleOwner) { setupTabs(it?.tabs.orEmpty()) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { showToast(it.errorMessage) }
        viewModel.followingUnreadLiveData.observe(viewLifecycleOwner) { count ->
            showUnread(pages.firstOrNull { it is NoticeFollowingFragment }, count)
        }
    }

    /** Shows [count] on the badge of [page]'s title. */
    fun showUnread(page: Fragment?, count: Int) {
        titles.getOrNull(pages.indexOf(page))?.setUnread(count)
    }

    private fun setupTabs(menus: List<MenuModel>) {
        pages.clear()
        titles.clear()
        for (menu in menus) {
            val page = createPage(menu) ?: continue
            pages.add(page)
            titles.add(TabTitleView(requireContext(), menu.title))
        }
        val navigator = CommonNavigator(context)
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                titles[index].apply { setOnClickListener { binding.viewPager.currentItem = index } }

            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        binding.magicIndicator.navigator = navigator
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position]
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = binding.magicIndicator.onPageSelected(position)

            override fun onPageScrollStateChanged(state: Int) = binding.magicIndicator.onPageScrollStateChanged(state)
        })
    }

    /** A page title with its unread badge ("99+" above 99). */
    private class TabTitleView(context: Context, text: String?) : FrameLayout(context), IPagerTitleView {
        private val title = SimplePagerTitleView(context).apply {
            this.text = text
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            normalColor = Color.parseColor("#999999")
            selectedColor = Color.parseColor("#6E48F4")
        }
        private val badge = DropFake(context).apply {
            textSize = 10f
            minWidth = DensityUtil.dp2px(context, 16f)
            visibility = View.GONE
        }

        init {
            addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 16f), Gravity.TOP or Gravity.END))
        }

        fun setUnread(count: Int) {
            badge.visibility = if (count > 0) View.VISIBLE else View.GONE
            badge.text = if (count > 99) "99+" else count.toString()
        }

        override fun onSelected(index: Int, totalCount: Int) = title.onSelected(index, totalCount)

        override fun onDeselected(index: Int, totalCount: Int) = title.onDeselected(index, totalCount)
    }
}
