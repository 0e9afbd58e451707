/*
 * Loads a paged list of live videos into liveVideos and sends per-item follow, play-state,
 * anchor-info and message requests through DataRepository. Each request runs on
 * SchedulerProvider.io() and hands its result to a ResultCallback3: either an inline one, or
 * PageListCallback, ToggleFollowCallback or TriggerMessageCallback. These callbacks write back
 * into this view model's events and list. pageNum is shared state: refresh and loadNextPage set it
 * before loadPage reads it, and PageListCallback may step it back.
 */
package com.obnotro.lemon.embassy.videolist

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.rxbus.event.SingleLiveEvent
import com.obnotro.lemon.model.personal.ErtAccountFollowingStatusEvent
import com.obnotro.lemon.model.videos.LiveVideoModel
import com.obnotro.lemon.model.videos.VideosAnchorInfoModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import bus.RxBus
import util.CollectionUtils
import util.StringUtils

class VideoListCallViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {

    /**
     * Page number read by buildQueryParams; starts at 1 and is reset to 1 by refresh.
     */
    var pageNum: Int = 1
    var pageSize = 20

    /**
     * Filled by PageListCallback and indexed by position in loadAnchorInfo, so every position
     * handed to this view model refers to this list.
     */
    var liveVideos: MutableList<LiveVideoModel> = mutableListOf()

    /**
     * Posts true after a page added items and false when a page came back empty.
     */
    var loadingEvent = SingleLiveEvent<Boolean>()
    var appUpgrade = SingleLiveEvent<Boolean>()
    var errorEvent = SingleLiveEvent<ErrorModel>()
    var itemChangedEvent = SingleLiveEvent<Int>()
    var blackStatusEvent = SingleLiveEvent<Int>()

    var followUpdateLiveData = MutableLiveData<LiveVideoModel>()

    /**
     * Raises pageNum before loading, e.g. 3 becomes 4; if page 4 comes back empty,
     * PageListCallback with version 2 puts it back to 3, so the next call asks for page 4 again.
     */
    fun loadNextPage(version: Int) {
        pageNum++
        loadPage(version)
    }

    fun refresh(version: Int) {
        pageNum = 1
        loadPage(version)
    }

    /**
     * Sends blackStatus and userId to changeBlackStatus; on success ToggleFollowCallback posts the
     * flipped state on blackStatusEvent, with 1 becoming 0 and any other value becoming 1.
     */
    fun updateBlackStatus(blackStatus: Int, userId: String?) {
        repository!!.changeBlackStatus(blackStatus,userId)
            ?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(ToggleFollowCallback(blackStatus, this))
    }

    /**
     * Passes the current followState to changeFollowStatus and flips it locally only after success. It
     * records curPosition so the observer of followUpdateLiveData can find the row, and broadcasts
     * the new state as a string on RxBus. Loading is hidden on both paths.
     */
    fun toggleFollow(liveVideoModel: LiveVideoModel, curPosition: Int) {

        showLoading()
        val queryParams = HashMap<String, String>()
        queryParams["toUserId"] = liveVideoModel.userId.toString()
        repository!!.changeFollowStatus(liveVideoModel.userId,liveVideoModel.followState)?.subscribeOn(SchedulerProvider.io())
            ?.subscribe ( object : ResultCallback3<NullModel>(){
                override fun onError(code: Int, errorMsg: String) {
                    hideLoading()
                    errorEvent.postValue(ErrorModel(code, errorMsg))
                }

                override fun onSuccess(model: NullModel?) {
                    hideLoading()
                    liveVideoModel.followState = if (liveVideoModel.followState == 1) 0 else 1
                    liveVideoModel.curPosition = curPosition
                    followUpdateLiveData.postValue(liveVideoModel)
                    RxBus.getInstance().post(ErtAccountFollowingStatusEvent(liveVideoModel.followState.toString()))
                }

            })
    }

    /**
     * An empty anchorId sends no request. position must still index liveVideos when the response
     * arrives, since the callback writes providerInfo there and posts position on
     * itemChangedEvent.
     */
    fun loadAnchorInfo(anchorId: String?, position: Int) {

        if (StringUtils.isEmpty(anchorId)) {
            return
        }

        repository!!.getVideoAnchorInfo(anchorId)?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<VideosAnchorInfoModel>() {
                override fun onError(code: Int, errorMsg: String) {
                    errorEvent.postValue(ErrorModel(code, errorMsg))
                }

                override fun onSuccess(videoAnchorInfo: VideosAnchorInfoModel?) {

                    if (CollectionUtils.isNotEmpty(videoAnchorInfo)) {
                        liveVideos[position].providerInfo = videoAnchorInfo
                        itemChangedEvent.postValue(position)
                    }
                }
            })
    }

    /**
     * An index of -1 sends nothing; otherwise the index goes to the repository as a string, and
     * the result is only logged.
     */
    fun triggerMessageEvent(toUserId: String?, listIndex: Int) {

        if (listIndex == -1) {
            return
        }

        repository!!.triggerMsgEvent(toUserId, listIndex.toString())?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(TriggerMessageCallback())
    }


    fun loadPage(version: Int) {
        // No observeOn is applied to these requests, so every callback reaches the screen through
        // postValue, which accepts calls from any thread.
        repository!!.getLiveVideos(buildQueryParams())?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(PageListCallback(version, this))
    }

    /**
     * Builds the page request from the current pageNum and pageSize plus an empty nested map under
     * "parmas". The cast converts no values, which stay two Ints and an ArrayMap.
     */
    fun buildQueryParams(): Map<String, String> {
        val queryParams: MutableMap<String, Any?> = ArrayMap()
        queryParams["parmas"] = ArrayMap<String, Any>()
        queryParams["pageNum"] = pageNum
        queryParams["pageSize"] = pageSize
        return queryParams as Map<String, String>
    }

    companion object {
        /**
         * Log tag also used by TriggerMessageCallback.
         */
        val tag: String = VideoListCallViewModel::class.java.simpleName

    }

}
