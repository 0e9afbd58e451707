/*
 * For NoticeIndexFragment: every recent conversation but the system notices' account, newest
 * first, reloaded from the IM service at each recent-contact change on the bus.
 */
package com.obnotro.lemon.embassy.notice

import android.app.Application
import app.im.repository.DataRepository
import app.session.InitConfigStore
import bus.DisposableUtils
import bus.RxBus
import com.netease.nim.api.RecentContactsCallback
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.obnotro.lemon.model.viterchat.EmRecentContactModel
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.rxbus.event.SingleLiveEvent
import io.reactivex.disposables.Disposable
import util.Logger

class NoticeIndexViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {
    /** Read by the list's adapter. */
    val recentContacts = mutableListOf<RecentContact>()
    /**
     * Fires once per successful load, always with true; failures never fire it.
     */
    val contactsLoadedEvent = SingleLiveEvent<Boolean>()
    val recentContactsCallback: RecentContactsCallback = NoticeFollowingViewModel.RecentContactsHandler()
    private var recentContactDisposable: Disposable? = null

    fun fetchRecentContacts() {
        // Results come back through the IM SDK's RequestCallback, and only onSuccess changes the
        // list.
        repository!!.getRecentContacts().setCallback(object : RequestCallback<List<RecentContact>> {
            override fun onSuccess(recents: List<RecentContact>?) {
                // When no init model is loaded this is null, so the filter below drops no
                // conversation that has an id.
                val systemId = InitConfigStore.getInstance().initModel?.systemNotifyId
                // Clearing first makes a reload replace the list instead of appending to it. A
                // null result leaves the list empty and still fires the event, so the empty view
                // shows.
                recentContacts.clear()
                recents?.filterTo(recentContacts) { it.contactId != systemId }
                // Newest first: times 100, 300, 200 become 300, 200, 100.
                recentContacts.sortByDescending { it.time }
                contactsLoadedEvent.postValue(true)
            }

            // Failures are only logged, so the list and the page keep their previous content.
            override fun onFailed(code: Int) {
                Logger.error(TAG, "-->getRecentContact onFailed:$code")
            }

            override fun onException(exception: Throwable) {
                Logger.error(TAG, "-->getRecentContact onException:" + exception.message)
            }
        })
    }

    override fun registerRxBus() {
        // Every recent-contact event starts a full reload, one request per event.
        recentContactDisposable = RxBus.getInstance().toObservable(EmRecentContactModel::class.java)
            .subscribe { fetchRecentContacts() }
        DisposableUtils.add(recentContactDisposable)
    }

    /**
     * After this, recent-contact events no longer trigger reloads.
     */
    override fun removeRxBus() {
        DisposableUtils.dispose(recentContactDisposable)
    }

    companion object {
        private val TAG = NoticeIndexViewModel::class.java.simpleName
    }
}
