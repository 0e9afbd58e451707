/*
 * Loads the data for a recommended-host notice. loadRecommendHost is a two-step chain: it fetches
 * the recommendation for a queue, and when that names a provider, it fetches the host's info and
 * posts it to recommendHostInfo. A failure at either step posts to error instead, and an empty
 * result posts code 40044 with "no data". loadHeaders runs on its own and posts header models
 * requested with the key "rtc_match_girl_header" and 10.
 */
package com.obnotro.lemon.embassy.yell

import android.app.Application

import androidx.lifecycle.MutableLiveData

import app.im.repository.DataRepository

import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.lemon.model.notice.NoticeRecommendHostInfoModel
import com.obnotro.lemon.model.notice.NoticeRecommendHostModel
import com.obnotro.lemon.net.model.search.HeaderModel

import app.network.ResultCallback3
import app.network.SchedulerProvider

import util.CollectionUtils
import util.StringUtils

class RecommendHostViewModel(application: Application, repository: DataRepository?) : BaseViewModel<DataRepository>(application, repository) {

    private val recommendHostInfo = MutableLiveData<NoticeRecommendHostInfoModel>()

    private val headers = MutableLiveData<List<HeaderModel?>>()

    private val error = MutableLiveData<ErrorModel>()

    fun loadHeaders() {
        // Failures are ignored, so headers keeps whatever it last held.
        repository.getHeaders("rtc_match_girl_header", 10)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<List<HeaderModel?>?>() {
            override fun onSuccess(t: List<HeaderModel?>?) {
                getHeaders().postValue(t as MutableList<HeaderModel>)
            }

            override fun onError(errorCode: Int, errorMsg: String) {}
        })
    }

    fun loadRecommendHost(queueId: String?) {
        repository.getRecommendHost(queueId)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NoticeRecommendHostModel>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                getError().postValue(ErrorModel(errorCode, errorMsg))
            }

            override fun onSuccess(recommendProvider: NoticeRecommendHostModel) {
                // An empty response, or one with no providerId, ends the chain here with error
                // 40044 and never reaches loadHostInfo.
                if (CollectionUtils.isEmpty(recommendProvider) || StringUtils.isEmpty(recommendProvider.providerId)) {
                    getError().postValue(ErrorModel(40044, "no data"))
                    return
                }
                loadHostInfo(recommendProvider.providerId)
            }
        })
    }

    /**
     * Second step of the chain, reached only with a non-empty providerId from loadRecommendHost.
     */
    private fun loadHostInfo(providerId: String) {
        repository.getRecommendHostInfo(providerId)?.subscribeOn(SchedulerProvider.io())?.subscribe(object : ResultCallback3<NoticeRecommendHostInfoModel?>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                getError().postValue(ErrorModel(errorCode, errorMsg))
            }

            override fun onSuccess(t: NoticeRecommendHostInfoModel?) {
                // Empty host info is reported as error 40044 rather than posted, so observers of
                // recommendHostInfo only ever receive non-empty data from this path.
                if (CollectionUtils.isEmpty(t)) {
                    getError().postValue(ErrorModel(40044, "no data"))
                    return
                }
                getRecommendHostInfo().postValue(t)
            }
        })
    }

    fun getError(): MutableLiveData<ErrorModel> {
        return error
    }

    fun getHeaders(): MutableLiveData<List<HeaderModel?>> {
        return headers
    }

    fun getRecommendHostInfo(): MutableLiveData<NoticeRecommendHostInfoModel> {
        return recommendHostInfo
    }
}
