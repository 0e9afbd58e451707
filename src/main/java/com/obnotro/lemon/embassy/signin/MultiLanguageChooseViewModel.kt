/*
 * Holds the language list and the user's selection for the language screen. It fetches the choices
 * with getFilterDicts and saves the picks with completeUserInfo, both on the io scheduler.
 * allLanguages is filled once data arrives and is shared directly with the activity's adapter.
 * selectedLanguages keeps the chosen items in pick order, capped at two by toggleLanguage. Each
 * step reports back through its own LiveData; the language list is updated and reported on the
 * main thread.
 */
package com.obnotro.lemon.embassy.signin

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import util.Logger
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.lemon.model.promote.PromoteFilterDitModel

class MultiLanguageChooseViewModel(
    application: Application,
    repository: DataRepository
) :
    BaseViewModel<DataRepository>(application, repository) {

    private val tag = MultiLanguageChooseViewModel::class.java.simpleName
    val allLanguages = arrayListOf<PromoteFilterDitModel>()
    val selectedLanguages = arrayListOf<PromoteFilterDitModel>()
    val selectionChangedLiveData = MutableLiveData<Boolean>()
    val dataLoadedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val submitSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val errorLiveData: MutableLiveData<ErrorModel> = MutableLiveData()


    fun notifySelectionChanged() {
        selectionChangedLiveData.postValue(true)
    }

    // At most two languages stay selected; picking a third drops the oldest one
    fun toggleLanguage(dic: PromoteFilterDitModel, position: Int) {
        // Expects dic.isSelected to be already flipped by the caller. Example: picking A gives [A]
        // with index 1, and B gives [A, B] with B at index 2. Picking C then deselects and removes
        // A, sets C to 2 and B to 1, giving [B, C].
        if (dic.isSelected) {
            if (selectedLanguages.size == 2) {
                selectedLanguages[0].isSelected = false
                selectedLanguages.removeAt(0)
                dic.setIndex(2)
                selectedLanguages[0].setIndex(1)
            } else if (selectedLanguages.size == 1) {
                dic.setIndex(2)
            } else {
                dic.setIndex(1)
            }
            selectedLanguages.add(dic)
        } else {
            selectedLanguages.remove(dic)
            selectedLanguages.forEachIndexed { i, m -> m.setIndex(i + 1) }
        }

        notifySelectionChanged()
    }


    fun loadLanguageList() {
        // A recreated activity finds the list loaded, with its picks, and dataLoadedLiveData true.
        if (allLanguages.isNotEmpty()) return
        var params = hashMapOf<String, String>()
        params.put("dictType", "native_language")
        // Asks for the dictionary of type native_language. A null result still posts
        // dataLoadedLiveData so the loading state ends.
        repository.getFilterDicts(params)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<List<PromoteFilterDitModel?>?>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg));
                }

                override fun onSuccess(model: List<PromoteFilterDitModel?>?) {
                    Logger.info(tag, "-->reqLanguageList success")
                    BasicApplication.getMainHandler().post {
                        model?.let {
                            allLanguages.clear()
                            allLanguages.addAll(it as MutableList<PromoteFilterDitModel>)
                        }
                        dataLoadedLiveData.value = true
                    }
                }
            })
    }

    fun submitSelectedLanguages() {
        var targetLanguages: String? = null
        var optionalLanguages: String? = null
        // The first pick becomes targetLanguages and a second becomes optionalLanguages; with a
        // single pick, optionalLanguages is null. The caller must ensure at least one language is
        // selected.
        if (selectedLanguages.size >= 2) {
            targetLanguages = "${selectedLanguages[0].dictKey}"
            optionalLanguages = selectedLanguages[1].dictKey
        } else {
            targetLanguages = "${selectedLanguages[0].dictKey}"
            optionalLanguages = null
        }


        repository.completeUserInfo(targetLanguages, optionalLanguages)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<NullModel?>() {
                override fun onError(errorCode: Int, errorMsg: String) {
                    submitSuccessLiveData.postValue(true)
                }

                override fun onSuccess(model: NullModel?) {
                    submitSuccessLiveData.postValue(true)
                }
            })
    }


}
