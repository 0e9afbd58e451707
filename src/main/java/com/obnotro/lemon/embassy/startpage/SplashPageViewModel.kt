/*
 * Runs the startup network requests for the splash screen and reports each outcome through its own
 * LiveData. Each fetch method calls one repository method through the shared scheduler transformer
 * and posts either the success value or null on error, so the activity treats null as failure. The
 * activity calls them in a fixed chain: init config, then optionally upgrade info, then token
 * renewal, then user info.
 */
package com.obnotro.lemon.embassy.startpage

import android.app.Application
import android.os.Build
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.session.InitConfigStore
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.CommonParams
import com.obnotro.lemon.model.personal.ErtUserInfoModel
import com.obnotro.lemon.model.personal.LGModel
import com.obnotro.lemon.net.model.login.AppUpgradeModel
import com.obnotro.lemon.net.model.login.InitModel
import util.Logger
import util.NetworkMonitor
class SplashPageViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {

    private val tag = "SplashViewModel"

    /**
     * Results are set with postValue, which delivers on the main thread, so the callbacks may run
     * on any thread.
     */
    var initLiveData: MutableLiveData<InitModel?> = MutableLiveData()
    var upgradeLiveData: MutableLiveData<AppUpgradeModel?> = MutableLiveData()
    var loginLiveData: MutableLiveData<LGModel?> = MutableLiveData()
    var userInfoLiveData: MutableLiveData<ErtUserInfoModel?> = MutableLiveData()

    /**
     * Sends the device description from buildDeviceParams. An error posts null, and the activity's
     * observer then falls back to decideNextScreen.
     */
    fun fetchInitConfig() {
        repository.appInit(buildDeviceParams())
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<InitModel>() {
                override fun onSuccess(initInfo: InitModel) {
                    cacheInitModel(initInfo)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    initLiveData.postValue(null)
                }
            })
    }

    private fun cacheInitModel(initInfo: InitModel) {
        // The model is stored in InitConfigStore before posting, so the activity's later checks
        // (secure domains, decideNextScreen) can read it.
        InitConfigStore.getInstance().initModel = initInfo
        initLiveData.postValue(initInfo)
    }


    /**
     * Calls renewToken. The posted LGModel feeds the login observer, and the null posted on error
     * leads to the login screen.
     */
    fun fetchLoginStatus() {
        repository.renewToken()
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onSuccess(lgBean: LGModel?) {
                    loginLiveData.postValue(lgBean)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(
                        tag, "-->errorCode = $errorCode，errorMsg = $errorMsg"
                    )
                    loginLiveData.postValue(null)
                }
            })
    }

    /**
     * The posted result decides only whether user info is saved; the activity opens the main
     * screen in either case.
     */
    fun fetchUserInfo() {
        repository.getUserInfo()
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<ErtUserInfoModel>() {
                override fun onSuccess(userInfo: ErtUserInfoModel?) {
                    userInfoLiveData.postValue(userInfo)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(
                        tag, "-->errorCode = $errorCode，errorMsg = $errorMsg"
                    )
                    userInfoLiveData.postValue(null)
                }
            })
    }

    /**
     * A null or empty upgrade result makes the activity go on with the login check.
     */
    fun fetchUpgradeInfo() {
        repository.getAppUpgrade()
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<AppUpgradeModel>() {
                override fun onSuccess(appUpgradeInfo: AppUpgradeModel?) {
                    upgradeLiveData.postValue(appUpgradeInfo)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(
                        tag, "-->errorCode:$errorCode,errorMsg:$errorMsg"
                    )
                    upgradeLiveData.postValue(null)
                }
            })
    }

    /**
     * Builds the init request body from device fields in Build, CommonParams and NetworkMonitor.
     * The idfa and idfv keys are always included, with no value.
     */
    fun buildDeviceParams(): Map<String, String> {
        val params: MutableMap<String, String> =
            ArrayMap()
        params["deviceName"] = Build.DEVICE
        params["brand"] = CommonParams.brand
        params["model"] = CommonParams.model
        params["udid"] = CommonParams.deviceId
        params["osVersion"] = CommonParams.sysCode
        params["mac"] = NetworkMonitor.getMacAddress()
        params["idfa"] = ""
        params["idfv"] = ""
        params["timeZone"] = NetworkMonitor.getTimeZone()
        params["mcc"] = NetworkMonitor.getMcc()
        return params
    }
}
