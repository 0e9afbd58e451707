/*
 * Keeps the list of recent chat contacts for a notice screen, narrows it to followed users and
 * attaches online status to a window of it. Contacts arrive in two ways: fetchRecentContacts
 * replaces the whole list, and RxBus recent-contact events merge into it. Both routes end in
 * publishRecentContacts, which sorts, drops the system-notification contact and posts
 * contactsLoadedEvent. refreshFollowingContacts and fetchOnlineStatus then change that same
 * recentContacts list in place, so they belong after a load has been published. The RxBus
 * listeners live only between onStart and onStop.
 */
package com.obnotro.lemon.embassy.notice

import android.app.Application
import com.netease.nim.api.RecentContactsCallback
import com.netease.nim.attachment.AVChatAttachment
import com.netease.nim.attachment.GiftAttachment
import com.netease.nim.attachment.TipAttachment
import com.netease.nim.cache.StickTopCache
import com.netease.nim.reminder.ReminderManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.rxbus.event.SingleLiveEvent
import com.obnotro.lemon.model.NoticeMsgRelationModel
import com.obnotro.lemon.model.notice.NoticeFollowingUnreadCountEventModel
import com.obnotro.lemon.model.notice.NoticeOnlineModel
import com.obnotro.lemon.model.personal.ErtAccountFollowingStatusEvent
import com.obnotro.lemon.model.viterchat.EmRecentContactModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import bus.DisposableUtils
import io.reactivex.disposables.Disposable
import bus.RxBus
import app.session.InitConfigStore
import util.CollectionUtils
import util.Logger
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

class NoticeFollowingViewModel(application: Application, repository: DataRepository?) : BaseViewModel<DataRepository>(application, repository) {
    /**
     * Kept from onStart so onStop can pass it to DisposableUtils.dispose; reassigned on every
     * onStart.
     */
    private var emRecentContactSubscription: Disposable? = null
    private var followingStatusSubscription: Disposable? = null


    /**
     * Shared working list: replaced, merged, filtered and annotated in place by the methods below,
     * and read by observers after contactsLoadedEvent fires.
     */
    val recentContacts = mutableListOf<RecentContact>()

    /**
     * One-shot signals for observers; in the shown calls contactsLoadedEvent is always posted with
     * true, after sorting and system-contact removal.
     */
    val contactsLoadedEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<ErrorModel>()
    val onlineLoadedEvent = SingleLiveEvent<Boolean>()
    val exceptionEvent = SingleLiveEvent<Throwable>()
    val failCodeEvent = SingleLiveEvent<Int>()
    val hasFollowingEvent = SingleLiveEvent<Boolean>()

    /**
     * 置顶联系人之间、普通联系人之间进行时间降序排列
     */
    private val stickTopComparator = Comparator<RecentContact> { p1, p2 ->
        // 先比较置顶tag
        val isStickTop1 = StickTopCache.isStickTop(p1)
        val isStickTop2 = StickTopCache.isStickTop(p2)
        // xor is true when exactly one contact is pinned, and the pinned one sorts first, e.g.
        // pinned p1 against unpinned p2 returns -1.
        if (isStickTop1 xor isStickTop2) {
            if (isStickTop1) -1 else 1
        } else {
            // Newer time comes first: p1.time 200 and p2.time 100 give delta 100, so -1 puts p1
            // ahead; equal times return 0.
            val delta = p1.time - p2.time
            if (delta == 0L) 0 else if (delta > 0) -1 else 1
        }
    }

    val recentContactsCallback: RecentContactsCallback = RecentContactsHandler()


    /**
     * 注册监听 viterChat 的最近联系人更新事件
     */
    override fun onStart() {
        super.onStart()
        // 网易聊天最近联系人更新事件
        emRecentContactSubscription = RxBus.getInstance().toObservable(EmRecentContactModel::class.java)
                .subscribe { emRecentContactInfo -> handleEmRecentContactEvent(emRecentContactInfo) }
        // Registered with DisposableUtils so onStop can release it through
        // DisposableUtils.dispose.
        DisposableUtils.add(emRecentContactSubscription)

        // Any following-status change reloads the whole list from the repository instead of
        // editing it, so follow and unfollow both end in a fresh replaceRecentContacts.
        followingStatusSubscription = RxBus.getInstance().toObservable(ErtAccountFollowingStatusEvent::class.java)
                .subscribe { fetchRecentContacts() }
        DisposableUtils.add(followingStatusSubscription)
    }

    override fun onStop() {
        super.onStop()
        // Both handles are disposed together so that RxBus events after onStop no longer reach
        // recentContacts.
        DisposableUtils.dispose(emRecentContactSubscription)
        DisposableUtils.dispose(followingStatusSubscription)
    }

    /**
     * 替换最近联系人
     *
     * @param contacts 新的最近联系人
     */
    private fun replaceRecentContacts(contacts: List<RecentContact>?) {
        // Clearing before adding means a null result leaves an empty list, which is still
        // published as loaded.
        recentContacts.clear()
        contacts?.let { recentContacts.addAll(it) }

        // 去除系统消息
        publishRecentContacts(true)
    }

    /**
     * Upserts each incoming contact: an entry with the same contactId and sessionType is removed
     * and the new one appended, leaving its position to the sort in publishRecentContacts.
     * Example: [A, B] plus [B'] gives [A, B'] before sorting.
     */
    private fun mergeRecentContacts(newContact: List<RecentContact>) {
        for (contact in newContact) {
            var targetPos = -1
            // The scan covers the whole list, so if duplicates exist the last match is the one
            // removed.
            for (i in recentContacts.indices) {
                if (contact.contactId == recentContacts[i].contactId && contact.sessionType == recentContacts[i].sessionType) {
                    targetPos = i
                }
            }
            if (targetPos >= 0) {
                recentContacts.removeAt(targetPos)
            }
            recentContacts.add(contact)
        }
        publishRecentContacts(true)
    }

    //过滤关注后的列表
    fun refreshFollowingContacts(extensions: List<String>) {
        // repository is asserted non-null, and the extensions list goes to getMsgRelations
        // unchanged.
        val conversationsFlowable = repository!!.getMsgRelations(extensions)
        conversationsFlowable?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<List<NoticeMsgRelationModel?>?>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                errorEvent.postValue(ErrorModel(errorCode, errorMsg))
            }

            override fun onSuccess(result: List<NoticeMsgRelationModel?>?) {
                // A null or empty result means no followed users, so hasFollowingEvent gets false
                // and recentContacts is left unfiltered.
                if (CollectionUtils.isNotEmpty(result)) {
                    if (result!!.isNotEmpty()) {
                        val ids: MutableList<String> = ArrayList(result.size)
                        result.forEach {
                            // Only relations with follow == 1 and a non-null toUserId count as
                            // followed.
                            if (it?.follow == 1) {
                                it.toUserId?.let { it1 -> ids.add(it1) }
                            }
                        }
                        // Filters recentContacts in place and totals the unread counts of the
                        // contacts that stay. Example: relations A follow 1 and B follow 0, with
                        // contacts A (3 unread), B (2) and C (1), keep only A and post an unread
                        // total of 3.
                        val it = recentContacts.iterator()
                        var unreadCount = 0
                        while (it.hasNext()) {
                            val recent = it.next()
                            if (!ids.contains(recent.contactId)) {
                                it.remove()
                            } else {
                                unreadCount += recent.unreadCount
                            }
                        }
                        // This can be false even with a non-empty result when no entry had follow
                        // == 1; in that case every contact was removed above.
                        hasFollowingEvent.postValue(ids.size > 0)
                        RxBus.getInstance().post(NoticeFollowingUnreadCountEventModel(unreadCount))
                    }
                } else {
                    hasFollowingEvent.postValue(false)
                }
            }
        })
    }


    /**
     * Builds contact ids from start to end inclusive, wrapping past the last index to 0. Example:
     * size 10, start 2, end 5 gives 4 ids at 2 to 5; start 8, end 1 gives 10 - 7 + 1 = 4 ids at 8,
     * 9, 0, 1.
     */
    private fun collectContactIds(list: List<RecentContact>, start: Int, end: Int): List<String> {
        val selectTime = if (start <= end) (end - start + 1) else (list.size - (start - end) + 1)

        val contactIds: MutableList<String> = ArrayList()
        var index = start
        for (i in 0 until selectTime) {
            // The wrap check runs before reading, so the read index never equals list.size.
            if (index == list.size) {
                index = 0
            }

            val recent = list[index]
            contactIds.add(recent.contactId)
            index++
        }

        return contactIds
    }

    fun fetchOnlineStatus(recentContactList: List<RecentContact>, start: Int, end: Int) {
        // Requires a non-empty list, a start of 0 or more and an end of at least 1; anything else
        // does nothing.
        if (!CollectionUtils.isEmpty(recentContactList) && start > -1 && end > 0) {
            // A list shorter than end is ignored, so no request is sent for a window that no
            // longer fits.
            if (recentContactList.size < end) {
                return
            }
            val ids = collectContactIds(recentContactList, start, end)
            repository!!.getOnlineStates(ids)?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<List<NoticeOnlineModel>?>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    // Failures are only logged; no event reaches observers.
                    Logger.error(TAG, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                }

                override fun onSuccess(result: List<NoticeOnlineModel>?) {
                    // An empty status list leaves the contacts untouched and posts nothing.
                    if (CollectionUtils.isNotEmpty(result)) {
                        applyOnlineStatuses(recentContactList, result as List<NoticeOnlineModel>, start, end)
                        onlineLoadedEvent.postValue(true)
                    }
                }
            })
        }

    }

    /**
     * Pairs statusList by position with the window that begins at start, wrapping to 0 like
     * collectContactIds, so statuses are matched by their order, not by id.
     */
    private fun applyOnlineStatuses(tmpList: List<RecentContact>, statusList: List<NoticeOnlineModel>, start: Int, end: Int) {
        if (tmpList.size < end) {
            return
        }

        val selectSize = end - start
        var index = start
        for (i in 0 until selectSize) {
            if (index == tmpList.size) {
                index = 0
            }

            val onlineState = statusList[i].onlineState
            val recent = tmpList[index]
            // Each touched contact gets a new one-entry map under key onLineStatus, replacing any
            // extension it had before.
            val extendMap = HashMap<String, Any?>()
            extendMap["onLineStatus"] = onlineState
            recent.extension = extendMap
            // The same index is used for recentContacts, so callers pass a list in the same order
            // as recentContacts.
            recentContacts[index] = recent
            index++
        }

    }


    /**
     * 获取最近联系人
     */
    fun fetchRecentContacts() {
        // getRecentContacts may return null; then no callback is set and nothing is posted.
        val recent = repository!!.getRecentContacts()
        recent?.setCallback(object : RequestCallback<List<RecentContact>> {
            override fun onSuccess(recents: List<RecentContact>?) {
                replaceRecentContacts(recents)
            }

            override fun onFailed(code: Int) {
                Logger.error(TAG, "-->getRecentContact onFailed:$code")
                // Failures and exceptions go to separate events, so observers can tell a result
                // code from a thrown error.
                failCodeEvent.postValue(code)
            }

            override fun onException(exception: Throwable) {
                Logger.error(TAG, "-->getRecentContact onException:" + exception.message)
                exceptionEvent.postValue(exception)
            }
        })
    }


    private fun handleEmRecentContactEvent(recentContactInfo: EmRecentContactModel) {
        // The event's contacts are merged, not swapped in, so contacts absent from the event stay
        // in the list.
        val recentContacts = recentContactInfo.recentContacts
        mergeRecentContacts(recentContacts)
    }


    /**
     * 最近联系人按时间降序排列，并去除系统通知联系人
     */
    private fun publishRecentContacts(loaded: Boolean) {
        // 联系人和最近联系人按时间降序排列
        sortRecentContacts(recentContacts)
        // Removal runs after sorting and drops every contact whose id equals the configured
        // systemNotifyId; the !! throws if the init model is not loaded yet.
        var iterator=recentContacts.iterator()
        while (iterator.hasNext()){
            val  currentId=iterator.next().contactId
            if(currentId== InitConfigStore.getInstance().initModel!!.systemNotifyId){
                iterator.remove()
            }
        }
        contactsLoadedEvent.postValue(loaded)
    }

    private fun sortRecentContacts(list: List<RecentContact>) {
        if (list.isEmpty()) {
            return
        }
        // Sorts in place with stickTopComparator, so pinned contacts lead and each group runs
        // newest first.
        Collections.sort(list, stickTopComparator)
    }

    /**
     * 消息转换
     */
    class RecentContactsHandler : RecentContactsCallback {

        // 新消息的摘要显示。
        override fun getDigestOfAttachment(recentContact: RecentContact, attachment: MsgAttachment): String? {
            // Gift, AV and tip attachments show their model's desc; any other type returns null.
            if (attachment is GiftAttachment) {
                return attachment.giftModel.desc
            } else if (attachment is AVChatAttachment) {
                return attachment.avModel.desc
            } else if (attachment is TipAttachment) {
                return attachment.tipModel.desc
            }
            return null
        }

        // 通过未读数的改变来更新badge的数值
        override fun onUnreadCountChange(unreadCount: Int) {
            // Forwards the total unread count to ReminderManager so the badge follows it.
            ReminderManager.getInstance().updateContactUnreadNum(unreadCount)
        }

        override fun getDigestOfTipMsg(recent: RecentContact): String? {
            val msgId = recent.recentMessageId
            val uuids = ArrayList<String>(1)
            uuids.add(msgId)
            // Looks up the recent message by its uuid with a call that returns the list directly
            // rather than through a callback.
            val msgs = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(uuids)
            val msg: IMMessage = if (!msgs.isNullOrEmpty()) {
                msgs[0]
            } else {
                return null
            }
            val remoteExtension: Map<String, Any>? = msg.remoteExtension
            // A missing message, no extension or an empty one all yield null; otherwise the
            // content entry is returned if it is a string, and null if that entry is absent or
            // not a string.
            if (remoteExtension === null) {
                return null
            } else {
                if (remoteExtension.isEmpty()) {
                    return null
                }

                return remoteExtension["content"] as? String
            }

        }

        /**
         * Clicks and load completion need no handling here.
         */
        override fun onItemClick(recent: RecentContact) {}

        override fun onRecentContactsLoaded() {

        }
    }

    companion object {
        /**
         * Log tag used by the failure logs above.
         */
        val TAG = NoticeFollowingViewModel::class.java.simpleName
    }


}
