/*
 * The main screen: bottom tabs from the server's home menu, each showing the page of its menu code
 * (createTabFragment) in a ViewPager2; tab switches from the bus (ChangeStateModel) and selectTab;
 * the home pops, each shown once when its tab is first selected; the launching intent's main/web
 * link and route/tab extras. It starts MainIndexViewModel's background work: RTM login, the call
 * copy and a keep-alive at start and at each foreground/background switch.
 */
package com.obnotro.lemon.embassy.homeindex

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseDialog
import app.session.InitConfigStore
import c7.LinkOpener
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityMainContainerBinding
import com.obnotro.lemon.embassy.lsearching.function.ForgatherFragment
import com.obnotro.lemon.embassy.main.MainIndexMenuAdapter
import com.obnotro.lemon.embassy.myself.uifrg.MyselfFragment
import com.obnotro.lemon.embassy.notice.NoticeHomeFragment
import com.obnotro.lemon.embassy.promote.page.PromoteContainerFragment
import com.obnotro.lemon.embassy.videopage.VLogFragment
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.home.HomeDataModel
import com.obnotro.lemon.net.model.home.MenuModel
import com.obnotro.lemon.net.model.home.PopsModel
import com.zalreria.traditional.data.model.home.AppFrontAndBackSwitchModel
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.web.WebActivity
import com.zalreria.traditional.web.WebFragment
import image.ImageLoader
import util.BundleExt
import util.DensityUtil
import util.JumpLinkParser

class MainIndexActivity : BaseActivity<ActivityMainContainerBinding, MainIndexViewModel>() {
    companion object {
        /**
         * The server menu codes of the tabs, in the order of ChangeStateModel's index
         * (TabSwitchHandler): home, video list, random match, messages, mine.
         */
        private val TAB_CODES = listOf("212", "213", "217", "215", "214")

        /** The page of a menu entry; null leaves an entry the app has no page for out. */
        private fun createTabFragment(menu: MenuModel): Fragment? = when (TAB_CODES.indexOf(menu.code)) {
            0 -> PromoteContainerFragment.newInstance(menu.code)
            1 -> VLogFragment()
            2 -> ForgatherFragment.newInstance(menu.code)
            3 -> NoticeHomeFragment.newInstance(menu.code)
            4 -> MyselfFragment.newInstance(menu.code)
            else -> if ("2" == menu.linkType) WebFragment.newInstance(menu.link) else null
        }
    }

    /** The shown menu entries; pages[i] is the page of menus[i]. */
    private val menus = mutableListOf<MenuModel>()
    private val pages = mutableListOf<Fragment>()
    private var menuAdapter: MainIndexMenuAdapter? = null

    /** Keeps alive at each foreground/background switch, so it listens while the screen is stopped too. */
    private val frontBackObserver = Observer<AppFrontAndBackSwitchModel> { viewModel.keepLive() }

    /** The pops not shown yet. */
    private val pops = mutableListOf<PopsModel>()

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_main_container

    override fun createViewModel(): MainIndexViewModel =
        ViewModelProviders.of(this, AppViewModelFactory.getInstance(application)).get(MainIndexViewModel::class.java)

    override fun initView() {
        viewModel.setContext(this)
        binding.viewPager.isUserInputEnabled = false
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun initData() {
        viewModel.homeData()
        viewModel.loginRtm()
        viewModel.initCallService()
        viewModel.keepLive()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (menus.isNotEmpty()) handleIntent(intent)
    }

    override fun observeViewModel() {
        viewModel.getHomeData().observe(this) { showHome(it) }
        viewModel.getErrorData().observe(this) {
            binding.loadingView.visibility = View.GONE
            showToast(it.errorMessage)
        }
        viewModel.getActionData().observe(this) { selectTab(it.index) }
        viewModel.getAppFrontAndBackData().observeForever(frontBackObserver)
    }

    override fun onDestroy() {
        viewModel.getAppFrontAndBackData().removeObserver(frontBackObserver)
        super.onDestroy()
    }

    /** Shows the tab at [index] of TAB_CODES (0 home ... 4 mine), if the menu has it. */
    fun selectTab(index: Int) = selectPosition(menus.indexOfFirst { it.code == TAB_CODES.getOrNull(index) })

    private fun showHome(home: HomeDataModel?) {
        binding.loadingView.visibility = View.GONE
        menus.clear()
        pages.clear()
        home?.navigation?.forEach { menu -> createTabFragment(menu)?.let { menus.add(menu); pages.add(it) } }
        pops.clear()
        viewModel.filterPops(menus, home?.pops.orEmpty())?.let { pops.addAll(it) }
        binding.tabRecycler.layoutManager = GridLayoutManager(this, menus.size.coerceAtLeast(1))
        menuAdapter = MainIndexMenuAdapter(this, menus).apply {
            setOnItemClickListener { _, _, position -> selectPosition(position) }
        }
        binding.tabRecycler.adapter = menuAdapter
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position]
        }
        handleIntent(intent)
        if (menus.none { it.isSelect }) selectPosition(0)
    }

    private fun selectPosition(position: Int) {
        if (position !in menus.indices) return
        menus.forEachIndexed { i, menu -> menu.isSelect = i == position }
        menuAdapter?.notifyDataSetChanged()
        binding.viewPager.setCurrentItem(position, false)
        val code = menus[position].code
        val due = pops.filter { code.contains(it.pageCode) }
        pops.removeAll(due)
        due.distinct().forEach { showPop(it) }
    }

    private fun showPop(pop: PopsModel) {
        if (isFinishing) return
        val dialog = BaseDialog(this)
        val image = ImageView(this)
        image.adjustViewBounds = true
        ImageLoader.load(image, pop.image)
        image.setOnClickListener {
            dialog.dismiss()
            LinkOpener.open(this, pop.link, null)
        }
        dialog.setContentView(image, ViewGroup.LayoutParams(DensityUtil.dp2px(this, 300f), ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Once the menu is there (its tabs and the bus are ready): a main/web link opens its url if it
     * is on a secure domain of the init config; the route extra opens as a link; the tab extra (a
     * menu code) selects that tab.
     */
    private fun handleIntent(intent: Intent) {
        val data = intent.data
        if (data != null && "main" == data.host && "/web" == data.path) {
            val url = data.getQueryParameter("url")
            if (JumpLinkParser.isOnDomains(url, InitConfigStore.getInstance().initModel?.configCollection?.secureDomain)) WebActivity.start(this, url!!)
        }
        LinkOpener.open(this, BundleExt.getStringExtra(intent, "route"), null)
        val tab = BundleExt.getStringExtra(intent, "tab")
        if (tab.isEmpty()) return
        selectPosition(menus.indexOfFirst { it.code == tab })
    }
}
