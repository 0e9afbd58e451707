/*
 * Sends a third-party sign-in token to the repository's loginByCode call. It then publishes either
 * the login model, or an error code and message, through LiveData for the fragment to observe.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.lemon.model.personal.LGModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository

class LMSettingLoginViewModel(application: Application, model: DataRepository?) :
    BaseViewModel<DataRepository>(application, model) {

    val loginResult = MutableLiveData<LGModel>()
    val error = MutableLiveData<ErrorModel>()

    fun loginWithGoogle(idToken: String?, avatarUrl: String?, displayName: String?) {
        // Type 1 is sent with the token, avatar URL and display name in the second, third and
        // fourth slots, and the fifth slot is left null.
        repository.loginByCode(1, idToken, avatarUrl, displayName, null)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    // postValue lets this run from the io scheduler thread, and observers still
                    // receive the error on the main thread.
                    error.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(data: LGModel?) {
                    loginResult.postValue(data)
                }
            })
    }

    fun loginWithFacebook(token: String?, displayName: String?) {
        // Type 2 is sent with the display name in the fifth slot, not the fourth, and with no
        // avatar.
        repository.loginByCode(2, token, null, null, displayName)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<LGModel>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    error.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(data: LGModel?) {
                    loginResult.postValue(data)
                }
            })
    }
}
