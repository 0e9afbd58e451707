/*
 * The messages tab's list of every conversation (NoticeIndexViewModel): a tap on a one-to-one
 * conversation opens the chat unless the contact is blocked; each load shows the list or its empty
 * view and gives NoticeHomeFragment the unread total for this page's badge.
 */
package com.obnotro.lemon.embassy.notice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nim.listener.SimpleClickListener
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentNoticeIndexBinding
import com.obnotro.lemon.embassy.notice.xadapter.NoticeListAdapter
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.net.AppViewModelFactory
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import util.StringUtils

class NoticeIndexFragment : BaseFragment<FragmentNoticeIndexBinding, NoticeIndexViewModel>() {
    private var adapter: NoticeListAdapter? = null

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_notice_index

    override fun getBindingVariable(): Int = 12

    /**
     * The ViewModel comes from the app factory and is scoped to this fragment, so it survives
     * configuration changes together with the list it holds.
     */
    override fun createViewModel(): NoticeIndexViewModel =
        ViewModelProviders.of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance()))
            .get(NoticeIndexViewModel::class.java)

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is handed the ViewModel's own list object, the same one that
        // observeViewModel checks for emptiness before notifying.
        adapter = NoticeListAdapter(binding.recyclerView, viewModel.recentContacts)
        adapter!!.callback = viewModel.recentContactsCallback
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnItemTouchListener(object : SimpleClickListener<NoticeListAdapter>() {
            override fun onItemClick(adapter: NoticeListAdapter, view: View, position: Int) {
                // A tap on a position that has no item is ignored.
                val recent = adapter.getItem(position) ?: return
                // Only one-to-one sessions open a chat; other session types and blocked contacts
                // do nothing on tap.
                if (recent.sessionType == SessionTypeEnum.P2P && !StringUtils.isBlocked(recent.contactId)) {
                    ChatActivity.start(context, recent.contactId)
                }
            }

            // Long taps and taps on child views are not handled.
            override fun onItemLongClick(adapter: NoticeListAdapter, view: View, position: Int) {}

            override fun onItemChildClick(adapter: NoticeListAdapter, view: View, position: Int) {}

            override fun onItemChildLongClick(adapter: NoticeListAdapter, view: View, position: Int) {}
        })
        // The first load starts here; later reloads come from the recent-contact events that the
        // ViewModel listens for.
        viewModel.fetchRecentContacts()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        // This is observed on the view's lifecycle, so a load that ends after the view is gone
        // touches no binding. The badge total is the sum of unread counts: 2, 0 and 5 give 7. It
        // is sent only when the parent is a NoticeHomeFragment.
        viewModel.contactsLoadedEvent.observe(viewLifecycleOwner) {
            val empty = viewModel.recentContacts.isEmpty()
            // An empty list hides the RecyclerView and shows the empty view, and a non-empty list
            // does the opposite.
            binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
            binding.emptyView.root.visibility = if (empty) View.VISIBLE else View.GONE
            adapter!!.notifyDataSetChanged()
            (parentFragment as? NoticeHomeFragment)?.showUnread(this, viewModel.recentContacts.sumOf { it.unreadCount })
        }
    }
}
