/*
 * Fetches the promotion menu and the floating header images from DataRepository and publishes the
 * results through LiveData for PromoteContainerFragment. Each load posts its success value to its
 * own LiveData, and any failure goes to the shared errorLiveData as an ErrorModel with the status
 * code and message. Because postValue is used, observers receive the values on the main thread.
 */
package com.obnotro.lemon.embassy.promote.page

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.lemon.model.promote.PromoteFinderMenuModel
import com.obnotro.lemon.net.model.search.HeaderModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository

class PromoteContainerViewModel(application: Application, dataRepository: DataRepository?) :
    BaseViewModel<DataRepository>(application, dataRepository) {
    private val TAG: String = this.javaClass.simpleName

    val menuLiveData = MutableLiveData<PromoteFinderMenuModel>()
    val errorLiveData = MutableLiveData<ErrorModel>()
    /**
     * Besides being observed, this value is read directly by the fragment on every avatar
     * rotation, so it always holds the latest list.
     */
    val headerLiveData = MutableLiveData<List<HeaderModel>>()

    /**
     * Sends the page code as the "code" request parameter. If the repository returns no
     * observable, nothing is requested and no LiveData changes.
     */
    fun loadPromoteMenu(code: String) {
        val params = ArrayMap<String, String>()
        params["code"] = code
        val observable = repository!!.getFinderMenu(params)
        observable?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<PromoteFinderMenuModel?>() {
                override fun onError(
                    statusCode: Int,
                    errorMessage: String
                ) {
                    errorLiveData.postValue(
                        ErrorModel(
                            statusCode, errorMessage
                        )
                    )
                }

                override fun onSuccess(menuListModel: PromoteFinderMenuModel?) {
                    menuLiveData.postValue(menuListModel)
                }
            })
    }

    /**
     * Requests header images under a fixed key and count. The fragment only calls this once it has
     * shown the floating button.
     */
    fun loadFloatHeaders() {
        val observable = repository!!.getHeaders(
            "speed_match_header_image", 8
        )
        observable?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<List<HeaderModel>?>() {
                override fun onError(
                    statusCode: Int,
                    errorMessage: String
                ) {
                    errorLiveData.postValue(
                        ErrorModel(
                            statusCode, errorMessage
                        )
                    )
                }

                override fun onSuccess(headerList: List<HeaderModel>?) {
                    headerLiveData.postValue(headerList!!)
                }
            })
    }
}
