/*
 * Wraps DataRepository calls for the settings page: user archives, the function list for a page
 * code, and logout. Each call is subscribed on the IO scheduler, and its result goes to LiveData
 * that LMSettingCenterFragment observes. postValue is used so the callbacks can deliver from a
 * background thread. While the event bus is registered, an RxBus subscription forwards
 * unread-count events. Clearing the cache and clearing the session are direct calls.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.lemon.model.AppSysUnreadMsgNumberEventModel
import com.obnotro.lemon.model.OirINSetFuncInfoModel
import com.obnotro.lemon.model.personal.ErtUserArchivesModel
import io.reactivex.disposables.Disposable
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import bus.DisposableUtils
import bus.RxBus
import app.session.UserSession
import util.CacheManager

class LMSettingCenterViewModel(application: Application, repository: DataRepository) :
    BaseViewModel<DataRepository>(application, repository) {
    val userInfoLiveData = MutableLiveData<ErtUserArchivesModel>()
    val funcInfoLiveData = MutableLiveData<List<OirINSetFuncInfoModel>>()
    val logoutLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<ErrorModel>()
    val unreadCountLiveData = MutableLiveData<AppSysUnreadMsgNumberEventModel>()

    fun loadUserInfo() {
        // When the repository returns null, no request is made and nothing is posted.
        repository.getUserArchives()
            ?.let { obs ->
                obs.subscribeOn(SchedulerProvider.io())
                    ?.subscribe(object : ResultCallback3<ErtUserArchivesModel?>() {
                        override fun onError(code: Int, errorMsg: String) {
                            // Failures share errorLiveData with list failures, so both end in a
                            // toast on the fragment.
                            errorLiveData.postValue(ErrorModel(code, errorMsg))
                        }

                        override fun onSuccess(data: ErtUserArchivesModel?) {
                            userInfoLiveData.postValue(data)
                        }
                    })
            }
    }

    fun clearCache() {
        CacheManager.clear(BasicApplication.getInstance())
    }

    fun logout() {
        // Both callbacks post true, so the fragment always goes on to clear local data and open
        // login, whatever the server replies.
        repository.logout()
            ?.let { obs ->
                obs.subscribeOn(SchedulerProvider.io())
                    ?.subscribe(object : ResultCallback3<NullModel?>() {
                        override fun onError(code: Int, errorMsg: String) {
                            logoutLiveData.postValue(true)
                        }

                        override fun onSuccess(data: NullModel?) {
                            logoutLiveData.postValue(true)
                        }
                    })
            }
    }

    fun clearUserData() {
        UserSession.getInstance().logout()
    }

    private var disposable: Disposable? = null
    /**
     * The subscription is kept in disposable so that removeRxBus can dispose it; it is also
     * registered with DisposableUtils.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        val observable = RxBus.getInstance().toObservable(
            AppSysUnreadMsgNumberEventModel::class.java
        )
            .subscribe { unreadCountLiveData.postValue(it) }
        disposable = observable
        DisposableUtils.add(disposable)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        DisposableUtils.dispose(disposable)
    }

    fun loadFuncInfo(pageCode: String?) {
        // Nothing is posted when getSetFuncList returns null, so the fragment's loading indicator
        // stays up.
        repository.getSetFuncList(pageCode)
            ?.let { obs ->
                obs.subscribeOn(SchedulerProvider.io())
                    ?.subscribe(object : ResultCallback3<List<OirINSetFuncInfoModel>?>() {
                        override fun onError(code: Int, errorMsg: String) {
                            errorLiveData.postValue(ErrorModel(code, errorMsg))
                        }

                        override fun onSuccess(data: List<OirINSetFuncInfoModel>?) {
                            // Posted as a non-null list; the fragment's isEmpty check handles an
                            // empty result.
                            funcInfoLiveData.postValue(data as List<OirINSetFuncInfoModel>)
                        }
                    })
            }
    }


}
