/*
 * Shows recent conversations with followed users, backed by NoticeFollowingViewModel. initView
 * binds the RecyclerView to an adapter that reads viewModel.recentContacts directly, then starts
 * loading the contacts. observeViewModel chains the results: when contacts load, their ids are sent to
 * refreshFollowingContacts. When following data arrives, online status is fetched for the first
 * rows and the list is redrawn. Online-status results trigger another redraw, and each time
 * scrolling stops, status is fetched for the visible rows. Tapping a one-to-one conversation opens
 * ChatActivity unless that contact is blocked.
 */
package com.obnotro.lemon.embassy.notice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import cb.MathUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.helper.WrapContentLinearLayoutManager
import com.netease.nim.listener.SimpleClickListener
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentNoticeFollowingBinding
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.notice.xadapter.NoticeListAdapter
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.net.AppViewModelFactory
import com.chad.library.adapter.base.listener.OnItemClickListener
import util.CollectionUtils
import util.Logger
import util.StringUtils
class NoticeFollowingFragment : BaseFragment<FragmentNoticeFollowingBinding, NoticeFollowingViewModel>(),
    OnItemClickListener, View.OnClickListener {

    companion object {

        /**
         * Tag used for the scroll log lines.
         */
        private val TAG: String = NoticeFollowingFragment::class.java.simpleName

        /**
         * Stores code under the "code" argument key; a null code is stored as is.
         */
        fun newInstance(code: String?): NoticeFollowingFragment =
            NoticeFollowingFragment().apply {
                arguments = Bundle().apply {
                    putString("code", code)
                }
            }
    }

    /**
     * Fixed page id for this screen.
     */
    override fun getPageId(): Int = 10

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_notice_following
    }

    override fun createViewModel(): NoticeFollowingViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance()))
            .get(NoticeFollowingViewModel::class.java)
    }

    /**
     * Created in initView and null before that; refreshAdapter checks for null.
     */
    var adapter: NoticeListAdapter? = null

    /**
     * Left empty: this callback takes no action.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun initView() {
        binding!!.emptyView.tvNoticeFollowingEmptyBtn.setOnClickListener(this)
        val layoutManager = WrapContentLinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        // The adapter shares the view model's recentContacts list, so changes the view model makes
        // appear after notifyDataSetChanged without copying data.
        adapter = NoticeListAdapter(binding!!.recyclerView, viewModel!!.recentContacts)
        adapter!!.callback = viewModel!!.recentContactsCallback
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.addOnItemTouchListener(itemClickListener)
        // Fetching online status only once scrolling stops limits requests to the rows that end up
        // on screen.
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstPos: Int = layoutManager.findFirstVisibleItemPosition()
                    val lastPos: Int = layoutManager.findLastVisibleItemPosition()
                    Logger.log(TAG, "firstPosition: $firstPos" + "lastPos: $lastPos" + "newState: $newState")
                    // The end index is exclusive, hence the +1. If rows 3 to 9 are visible, this
                    // calls fetchOnlineStatus(list, 3, 10).
                    viewModel!!.fetchOnlineStatus(viewModel!!.recentContacts, firstPos, lastPos + 1)
                }
            }
        })
        // The results come back through the events registered in observeViewModel.
        viewModel!!.fetchRecentContacts()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        //初始化会话列表通知
        viewModel!!.contactsLoadedEvent.observe(this) { b: Boolean? -> handleListChanged(b) }
        //加载关注列表
        viewModel!!.hasFollowingEvent.observe(this) { b: Boolean -> handleLoadingState(b) }
        //加载错误异常
        viewModel!!.errorEvent.observe(this) { errorItem: ErrorModel -> handleError(errorItem) }
        //在线状态刷新
        viewModel!!.onlineLoadedEvent.observe(this) { b: Boolean? -> handleRefreshed(b) }
    }

    /**
     * The flag is ignored and only the list is inspected. An empty list shows the empty view.
     * Otherwise each contactId is collected in list order and the whole id list goes to
     * refreshFollowingContacts.
     */
    private fun handleListChanged(b: Boolean?) {
        if (CollectionUtils.isEmpty(viewModel!!.recentContacts)) {
            setEmptyVisible(true)
        } else {
            if (CollectionUtils.isNotEmpty(viewModel!!.recentContacts)) {
                if (viewModel!!.recentContacts.size > 0) {
                    setEmptyVisible(false)
                    //取出所有会话的账号
                    val accountList: MutableList<String> = mutableListOf()
                    for (i in 0 until viewModel!!.recentContacts.size) {
                        accountList.add(viewModel!!.recentContacts[i].contactId)
                    }
                    if (CollectionUtils.isNotEmpty(accountList)) {
                        viewModel!!.refreshFollowingContacts(accountList)
                    }
                }
            }
        }
    }

    /**
     * The loading indicator is dismissed in every case. On true, online status is fetched for at
     * most the first 8 contacts: 5 contacts gives range 0..5, and 20 contacts gives 0..8. The list
     * is then redrawn and shown. On false, the empty view is shown.
     */
    private fun handleLoadingState(b: Boolean) {
        hideLoading()
        if (b) {
            if (CollectionUtils.isNotEmpty(viewModel!!.recentContacts)) {
                if (viewModel!!.recentContacts.size > 0) {
                    val size = viewModel!!.recentContacts.size
                    val toIndex: Int = MathUtils.min(size, 8)
                    viewModel!!.fetchOnlineStatus(viewModel!!.recentContacts, 0, toIndex)
                }
            }
            refreshAdapter()
            setEmptyVisible(false)
        } else {
            setEmptyVisible(true)
        }
    }

    /**
     * Ends the loading state and shows the error message as a toast.
     */
    private fun handleError(errorItem: ErrorModel) {
        hideLoading()
        showToast(errorItem.errorMessage)
    }

    /**
     * The flag is unused; any online-status result redraws the list.
     */
    private fun handleRefreshed(b: Boolean?) {
        refreshAdapter()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        if (adapter != null) {
            if ((binding!!.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) || !binding!!.recyclerView.isComputingLayout) {
                // Rebinds every row, because online status can change for any visible contact.
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 设置空布局的显现
     *
     * @param isVisible 是否显现
     */
    fun setEmptyVisible(isVisible: Boolean) {
        // The list and the empty view are always set to opposite visibilities, so only one shows
        // at a time.
        binding!!.recyclerView.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding!!.emptyView.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Page-end tracking pairs with the page-start call in onResume under the same id.
        onPageEnd("P00034")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00034")
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the empty view's button is handled; clicks from other ids are ignored.
            R.id.tv_notice_following_empty_btn -> selectFirstTab()
        }
    }

    /**
     * 切换主页到第一个标签
     */
    private fun selectFirstTab() {
        // Logs the event, then switches the main activity to its first tab. Nothing switches if
        // the fragment has no activity or the activity is already destroyed.
        onEvent("E00343")
        val mainActivity = activity as MainIndexActivity?
        if (mainActivity != null && !mainActivity.isDestroyed) {
            mainActivity.selectTab(0)
        }
    }

    /**
     * Only onItemClick acts; the child-click and long-press callbacks are empty.
     */
    private val itemClickListener = object : SimpleClickListener<NoticeListAdapter>() {
        override fun onItemChildClick(
            adapter: NoticeListAdapter,
            view: View,
            position: Int,
        ) {
        }

        override fun onItemChildLongClick(
            adapter: NoticeListAdapter,
            view: View,
            position: Int,
        ) {
        }

        override fun onItemClick(
            adapter: NoticeListAdapter,
            view: View,
            position: Int,
        ) {
            // Sessions that are not one-to-one are ignored, and blocked contacts are stopped
            // before any chat screen opens.
            val recentContact = adapter.getItem(position)!!
            if (recentContact.sessionType == SessionTypeEnum.P2P) {
                if (StringUtils.isBlocked(recentContact.contactId)) {
                    return
                }

                ChatActivity.start(
                    this@NoticeFollowingFragment.context,
                    recentContact.contactId,
                )
            }
        }

        override fun onItemLongClick(
            adapter: NoticeListAdapter,
            view: View,
            position: Int,
        ) {
        }
    }
}
