/*
 * Fetches the user's profile and menu data from the repository on the io scheduler, and publishes
 * results and failures as LiveData. Bus events for unread counts and recharge status are published
 * the same way. Every value is set with postValue, so callbacks on background threads reach
 * observers on the main thread. Bus subscriptions are opened in onCreate and closed in onDestroy.
 */
package com.obnotro.lemon.embassy.myself.uifrg

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.obnotro.lemon.model.AppSysUnreadMsgNumberEventModel
import com.obnotro.lemon.model.personal.ErtFunctionItemModel
import com.obnotro.lemon.model.personal.ErtUserArchivesModel
import a7.ResourceStrings
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import bus.DisposableUtils
import io.reactivex.disposables.Disposable
import bus.RxBus

class MyselfViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {

    val userInfoLiveData = MutableLiveData<ErtUserArchivesModel>()
    val functionLiveData = MutableLiveData<ErtFunctionItemModel>()
    val rechargeLiveData = MutableLiveData<AppRechargeVipStatusModel>()
    val unreadLiveData = MutableLiveData<AppSysUnreadMsgNumberEventModel>()

    val errorLiveData = MutableLiveData<ErrorModel>()

    /**
     * Handle returned by the bus subscription in onCreate, kept so onDestroy can dispose it.
     */
    private var unreadSubscription: Disposable? = null

    private var rechargeSubscription: Disposable? = null

    fun loadUserInfo() {
        repository.getUserArchives()
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<ErtUserArchivesModel?>() {
                override fun onSuccess(result: ErtUserArchivesModel?) {
                    // A null result becomes ErrorModel 1003 with the server-error text, so
                    // userInfoLiveData is never given null here.
                    if (null == result) {
                        errorLiveData.postValue(
                            ErrorModel(
                                1003,
                                ResourceStrings.getString(R.string.base_server_error)
                            )
                        )
                    } else {
                        userInfoLiveData.postValue(result)
                    }
                }

                override fun onError(code: Int, errorMsg: String) {
                    // Failures of both requests share errorLiveData, so an observer cannot tell
                    // which request failed.
                    errorLiveData.postValue(ErrorModel(code, errorMsg))
                }
            })
    }

    fun loadFunctionInfo(code: String?) {
        repository.getFunctionItem(code)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<ErtFunctionItemModel?>() {
                override fun onSuccess(result: ErtFunctionItemModel?) {
                    // The result is posted as it is, null included.
                    functionLiveData.postValue(result)
                }

                override fun onError(code: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(code, errorMsg))
                }
            })
    }

    private fun postUnreadCount(count: AppSysUnreadMsgNumberEventModel?) {
        unreadLiveData.postValue(count)
    }

    private fun postRechargeStatus(count: AppRechargeVipStatusModel?) {
        rechargeLiveData.postValue(count)
    }

    override fun onCreate() {
        super.onCreate()
        // Each subscription is both registered with DisposableUtils and stored in a field for
        // disposal in onDestroy.
        unreadSubscription = RxBus.getInstance()
            .toObservable(AppSysUnreadMsgNumberEventModel::class.java)
            .subscribe { unreadEventModel -> postUnreadCount(unreadEventModel) }
        DisposableUtils.add(unreadSubscription)

        rechargeSubscription = RxBus.getInstance()
            .toObservable(AppRechargeVipStatusModel::class.java)
            .subscribe { vipStatusModel -> postRechargeStatus(vipStatusModel) }
        DisposableUtils.add(rechargeSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing both subscriptions stops bus events from being posted into the LiveData after
        // destruction.
        DisposableUtils.dispose(unreadSubscription)
        DisposableUtils.dispose(rechargeSubscription)
    }
}
