/*
 * Drives sign-in for four login kinds by building a RegisterModel and sending it through
 * repository.register on the io scheduler, then posting the LGModel to loginLiveData or an
 * ErrorModel to errorLiveData. Each login method first records its kind in loginType. The Facebook
 * and Google paths also keep token, and Facebook keeps userName, so resetLogin can later repeat
 * the same registration with resetStatus 1. requestUserInfo is a separate fetch that stores a
 * valid profile in UserSession before publishing it. All results go out via postValue, which works
 * from any thread, so callbacks need not arrive on the main thread.
 */
package com.obnotro.lemon.embassy.signin

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.session.UserSession
import util.Logger
import util.ModelValidator
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.lemon.model.personal.ErtUserInfoModel
import com.obnotro.lemon.model.personal.LGModel
import com.obnotro.lemon.net.model.login.RegisterModel

class LoginAppViewModel(
    application: Application,
    repository: DataRepository
) : BaseViewModel<DataRepository>(application, repository) {


    private val tag = LoginAppViewModel::class.java.simpleName
    /**
     * Token from the last login. The Facebook and Google paths set it, loginAsVisitor clears it,
     * loginWithAccount leaves it as it was, and resetLogin reads it back.
     */
    private var token: String? = null
    private var userName: String? = null
    /**
     * Login kind codes. They are passed as the first RegisterModel argument and stored in
     * loginType, and resetLogin compares against typeFacebook.
     */
    val typeGoogle = 1
    val typeFacebook = 2
    val typeAccount = 4
    val typeVisitor = 5


    /**
     * Kind of the most recent login call, observable for data binding. It starts at 0, which
     * matches none of the type codes until a login method runs.
     */
    val loginType = ObservableInt(0)
    val agreementAccepted = ObservableBoolean(false)
    val loginLiveData: MutableLiveData<LGModel> = MutableLiveData()
    val userInfoLiveData: MutableLiveData<ErtUserInfoModel> = MutableLiveData()
    val errorLiveData: MutableLiveData<ErrorModel> = MutableLiveData()

    fun loginWithAccount(email: String?, pwd: String?) {
        loginType.set(typeAccount)
        // Account logins send the email and password inside the model rather than a token, so the
        // token argument is null.
        val registerModel = RegisterModel(typeAccount, null).apply {
            resetStatus = 0
            setAccount(email)
            setPwd(pwd)
        }
        repository.register(registerModel)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(tag, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(model: LGModel?) {
                    Logger.info(tag, "-->account login success")
                    loginLiveData.postValue(model)
                }
            })
    }

    fun loginWithFacebook(facebookToken: String, name: String?) {
        loginType.set(typeFacebook)
        // Token and name are kept in fields, not only in the model, because resetLogin rebuilds
        // the request from them.
        token = facebookToken
        userName = name
        val registerModel = RegisterModel(typeFacebook, token)
        registerModel.apply {
            resetStatus = 0
            setName(userName)
        }
        repository.register(registerModel)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(tag, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(model: LGModel?) {
                    Logger.info(tag, "-->facebook login success")
                    loginLiveData.postValue(model)
                    loginType.set(typeFacebook)
                }
            })
    }

    fun loginWithGoogle(googleToken: String) {
        loginType.set(typeGoogle)
        token = googleToken
        val registerModel = RegisterModel(typeGoogle, token)
        registerModel.apply {
            resetStatus = 0
        }
        repository.register(registerModel)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(tag, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(model: LGModel?) {
                    Logger.info(tag, "-->google login success")
                    loginLiveData.postValue(model)
                }
            })
    }

    fun loginAsVisitor() {
        loginType.set(typeVisitor)
        // Cleared so that a later resetLogin for a visitor does not send a token left over from an
        // earlier Facebook or Google login.
        token = null
        val registerModel = RegisterModel(typeVisitor, null)
        registerModel.apply {
            resetStatus = 0
        }
        repository.register(registerModel)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(tag, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(model: LGModel?) {
                    Logger.info(tag, "-->visitor login success")
                    loginLiveData.postValue(model)
                }
            })
    }

    fun requestUserInfo() {
        repository.getUserInfo()
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<ErtUserInfoModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(tag, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(model: ErtUserInfoModel?) {
                    Logger.info(tag, "-->getLoginUserInfo success")
                    // Only a model that passes ModelValidator is stored in UserSession. The model
                    // is always posted to userInfoLiveData for the UI, even when it is null or
                    // invalid.
                    if (ModelValidator.isValid(model)) {
                        UserSession.getInstance().saveUserInfo(model)
                    }
                    userInfoLiveData.postValue(model)
                }
            })
    }

    /**
     * Repeats the last registration with resetStatus 1. The type comes from loginType and the
     * token from the token field, and only a Facebook reset adds userName. Example: after
     * loginWithGoogle("g") this sends RegisterModel(1, "g") with resetStatus 1, and after
     * loginAsVisitor it sends RegisterModel(5, null).
     */
    fun resetLogin() {
        val loginAction = loginType.get()
        val registerModel = RegisterModel(loginAction, token)
        registerModel.apply {
            resetStatus = 1
            if (loginAction == typeFacebook) {
                setName(userName)
            }
        }
        repository.register(registerModel)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.error(tag, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(model: LGModel?) {
                    Logger.info(tag, "-->reset login success")
                    loginLiveData.postValue(model)
                }
            })
    }
}
