/*
 * Fetches the native-language dictionary from the repository and exposes the result, any request
 * error and the user's pick as LiveData. loadLanguages must have delivered a list before
 * selectLanguage is called.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.lemon.model.promote.PromoteFilterDitModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository

class LMSettingLanguageViewModel(application: Application, model: DataRepository?) : BaseViewModel<DataRepository>(application, model) {
    val languageList = MutableLiveData<List<PromoteFilterDitModel>>()
    val error = MutableLiveData<ErrorModel>()
    val selectedLanguage = MutableLiveData<PromoteFilterDitModel>()

    fun loadLanguages() {
        showLoading()
        // The query map carries a single dictType entry that selects which dictionary the
        // repository fetches.
        val map = HashMap<String, String>()
        map["dictType"] = "native_language"
        repository.getFilterDicts(map)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<List<PromoteFilterDitModel>>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    hideLoading()
                    error.postValue(ErrorModel(errorCode, errorMsg))
                }

                override fun onSuccess(data: List<PromoteFilterDitModel>?) {
                    // Loading is hidden on both paths, so the indicator shown at the start always
                    // ends. A null data list is posted as it is.
                    hideLoading()
                    languageList.postValue(data)
                }
            })
    }

    fun selectLanguage(index: Int) {
        // Requires a posted list and an index from 0 up to size minus 1. With three languages,
        // index 2 picks the last one, while index 3 or a list not yet delivered throws.
        selectedLanguage.postValue(languageList.value!!.get(index))
    }
}
