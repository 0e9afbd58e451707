/*
 * Holds the paged video list for VLogFragment and issues the list requests. refresh and
 * loadNextPage adjust pageNum, then requestVideos sends it with a fixed page size of 20.
 * VLogPageCallback receives the result, changes videoList and posts the SingleLiveEvents the
 * fragment observes. pageType passes through to the callback unchanged: 1 replaces the list and 2
 * appends to it.
 */
package com.obnotro.lemon.embassy.videopage

import android.app.Application
import androidx.collection.ArrayMap
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.rxbus.event.SingleLiveEvent
import com.obnotro.lemon.model.videos.LiveVideoModel
import app.network.SchedulerProvider
import app.im.repository.DataRepository

class VLogViewModel(
    application: Application,
    repository: DataRepository?,
) : BaseViewModel<DataRepository>(application, repository) {
    var pageNum = 1
    private val pageSize = 20
    val videoList = mutableListOf<LiveVideoModel>()
    val loadingEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<ErrorModel>()
    val itemChangedEvent = SingleLiveEvent<Int>()
    val blockResultEvent = SingleLiveEvent<Int>()

    fun loadNextPage(pageType: Int) {
        // Increments before the request. VLogPageCallback decrements it again if the page comes
        // back empty.
        pageNum++
        requestVideos(pageType)
    }

    fun refresh(pageType: Int) {
        pageNum = 1
        requestVideos(pageType)
    }

    fun requestVideos(pageType: Int) {
        
        // If getLiveVideos returns null, the safe calls skip the subscription and no event is
        // posted.
        repository!!.getLiveVideos(buildParams())
            ?.subscribeOn(SchedulerProvider.io())?.subscribe(VLogPageCallback(pageType, this))

    }

    fun buildParams(): Map<String, Any> {
        // For page 3 this builds pageNum=3, pageSize=20, plus an empty nested map under the key
        // "parmas".
        val map = ArrayMap<String, Any>()
        val params = ArrayMap<Any, Any>()
        map["parmas"] = params
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        return map
    }

}
