/*
 * Requests search-queue, match-state, header-image and match-card data from DataRepository and
 * exposes each result through its own MutableLiveData. Every request follows the same steps: get a
 * stream, apply SchedulerProvider's schedulers, subscribe with ResultCallback3, and publish with
 * postValue so the result can come from a background thread. Empty queue and header results are
 * dropped, so observers keep the previous value. A failed queue request is only logged, while the
 * other requests post an ErrorModel to errorLiveData.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.lemon.net.model.search.HeaderModel
import com.obnotro.lemon.net.model.search.SearchModel
import com.obnotro.lemon.net.model.search.SearchQueueModel
import com.obnotro.lemon.net.model.search.SearchStateModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import util.CollectionUtils
import util.Logger

class ForgatheringViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {

    companion object {
        /**
         * Serves as the log tag for failed queue requests.
         */
        val TAG = ForgatheringViewModel::class.java.simpleName
    }

    val headerList = MutableLiveData<List<HeaderModel>>()
    val searchStateLiveData = MutableLiveData<SearchStateModel>()
    val searchLiveData = MutableLiveData<SearchModel>()
    /**
     * Only requestSearchQueue sets this, and only with a non-empty result.
     */
    val searchQueueLiveData = MutableLiveData<SearchQueueModel>()
    val errorLiveData = MutableLiveData<ErrorModel>()


    /**
     * 请求搜索队列
     */
    fun requestSearchQueue() {
        val data = repository!!.getQueueInfo()
        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<SearchQueueModel>() {

            override fun onSuccess(searchQueueModels: SearchQueueModel?) {
                // A null or empty queue result returns before posting, so the last posted queue
                // stays and observers get no signal.
                if (CollectionUtils.isEmpty(searchQueueModels))
                    return
                searchQueueLiveData.postValue(searchQueueModels)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                // A queue failure never reaches errorLiveData and shows up only in the log.
                Logger.error(TAG, "-->errorCode:$errorCode，errorMsg:$errorMsg")
            }

        })
    }


    /**
     * 请求匹配状态
     */
    fun requestSearchState() {
        // Makes the same call with the same argument as ForgatherViewModel.loadSearchState, but
        // the result goes to searchStateLiveData.
        val data = repository!!.matchQueue("2")
        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<SearchStateModel>() {

            override fun onSuccess(t: SearchStateModel?) {
                searchStateLiveData.postValue(t)

            }

            override fun onError(errorCode: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

        })
    }

    /**
     * 请求头像列表
     */
    fun requestHeaderImages() {

        // Requests headers by the key "speed_match_header_image" with a count of 4.
        val data = repository!!.getHeaders("speed_match_header_image", 4)

        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<List<HeaderModel>>() {

            override fun onSuccess(headerModels: List<HeaderModel>?) {
                // An empty list is skipped, as in requestSearchQueue, so the previous header list
                // stays on screen.
                if (CollectionUtils.isEmpty(headerModels))
                    return
                headerList.postValue(headerModels)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

        })
    }

    /**
     * 请求匹配结果
     */
    fun requestSearch() {
        val data = repository!!.getMatchCards()
        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<SearchModel>() {

            override fun onSuccess(model: SearchModel?) {
                searchLiveData.postValue(model)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
            }

        })
    }


}
