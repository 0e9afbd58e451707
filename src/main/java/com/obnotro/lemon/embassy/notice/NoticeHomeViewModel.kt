/*
 * For NoticeHomeFragment: loads the messages tab's sub-menu (queryMenu by the tab's code) and
 * passes on the followed contacts' unread total that NoticeFollowingViewModel posts on the bus.
 */
package com.obnotro.lemon.embassy.notice

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import bus.DisposableUtils
import bus.RxBus
import com.obnotro.lemon.model.notice.NoticeFollowingUnreadCountEventModel
import com.obnotro.lemon.model.promote.PromoteFinderMenuModel
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import io.reactivex.disposables.Disposable

class NoticeHomeViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {
    val menuLiveData = MutableLiveData<PromoteFinderMenuModel?>()
    val errorLiveData = MutableLiveData<ErrorModel>()
    val followingUnreadLiveData = MutableLiveData<Int>()
    private var unreadDisposable: Disposable? = null

    /**
     * Asks for the sub-menu of the given tab code, sent as the only "code" entry of the query map.
     * The result goes to one LiveData: the menu (possibly null) to menuLiveData, or an ErrorModel
     * with the server's code and message to errorLiveData. If the repository returns no
     * observable, the ?. chain skips the request and neither LiveData changes.
     */
    fun loadMenu(code: String?) {
        repository!!.getFinderMenu(mapOf("code" to code))
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<PromoteFinderMenuModel?>() {
                override fun onSuccess(data: PromoteFinderMenuModel?) {
                    menuLiveData.postValue(data)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }
            })
    }

    override fun registerRxBus() {
        // Each NoticeFollowingUnreadCountEventModel on the bus replaces the value in
        // followingUnreadLiveData with its count. The subscription is kept so that removeRxBus can
        // end it.
        unreadDisposable = RxBus.getInstance().toObservable(NoticeFollowingUnreadCountEventModel::class.java)
            .subscribe { followingUnreadLiveData.postValue(it.count) }
        DisposableUtils.add(unreadDisposable)
    }

    /**
     * Ends the bus subscription, so counts posted after this no longer reach
     * followingUnreadLiveData.
     */
    override fun removeRxBus() {
        DisposableUtils.dispose(unreadDisposable)
    }
}
