/*
 * Backs a video call reminder screen by fetching paged call records, tabs, a recommended host and
 * online status from the DataRepository, and exposing each result through a LiveData field the
 * screen observes. Record pages go from loadRecords into LoadRecordsCallback, which adds them to
 * recordList and publishes the page through refreshedRecords or appendedRecords, depending on the
 * load type. queryOnlineStatus collects provider ids for an index range and requests their status.
 * It then writes each status back into the matching entry of recordList before signalling
 * onlineStatusUpdated. The recommended host takes two chained requests: first the host id, then
 * that host's info. onStart subscribes to RxBus call-record events, and onStop unregisters that
 * subscription.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.notice.NoticeOnlineModel
import com.obnotro.lemon.model.notice.NoticeRecommendHostInfoModel
import com.obnotro.lemon.model.notice.NoticeRecommendHostModel
import com.obnotro.lemon.model.notice.NoticeRtcCallRecordsModel
import com.obnotro.lemon.model.notice.RemindCallRecordsModel
import com.obnotro.lemon.model.notice.RemindRecordsTabModel
import bus.DisposableUtils
import io.reactivex.disposables.Disposable
import bus.RxBus
import util.CollectionUtils
import util.Logger
class VideoCallRemindViewModel(application: Application, model: DataRepository?) : BaseViewModel<DataRepository>(application, model) {

    companion object {
        private val TAG: String = VideoCallRemindViewModel::class.java.simpleName
    }

    /**
     * Page numbers start at 1. loadNextPage increments this before requesting, and
     * LoadRecordsCallback lowers it again when an appended page comes back empty.
     */
    var pageNum: Int = 1
    /**
     * Every record request asks for 20 items.
     */
    private var pageSize: Int = 20

    /**
     * Read by loadRecords on each request, so callers set it before reloading.
     */
    private var keyword: String = ""
    /**
     * Holds records from every loaded page. fillOnlineStatus writes into it at the same indices
     * used in the list given to queryOnlineStatus.
     */
    private val recordList: MutableList<RemindCallRecordsModel> = mutableListOf()
    val refreshedRecords: MutableLiveData<List<RemindCallRecordsModel>> = MutableLiveData()
    val appendedRecords: MutableLiveData<List<RemindCallRecordsModel>> = MutableLiveData()

    val recommendHostInfo: MutableLiveData<NoticeRecommendHostInfoModel> = MutableLiveData()

    val tabs: MutableLiveData<List<RemindRecordsTabModel>> = MutableLiveData()
    /**
     * Receives failures from every request except the online status query, which only logs them.
     */
    val errors: MutableLiveData<ErrorModel> = MutableLiveData()

    private var disposable: Disposable? = null
    /**
     * Only ever posted as true and carries no data, so observers re-read recordList to see the new
     * statuses.
     */
    val onlineStatusUpdated = MutableLiveData<Boolean>()

    val rtcCallRecord = MutableLiveData<NoticeRtcCallRecordsModel>()

    fun getRecordList(): MutableList<RemindCallRecordsModel> = recordList

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    // Walks the range from startIndex, wrapping to the start of the list when it passes the end
    private fun fillOnlineStatus(videoRecordInfoList: List<RemindCallRecordsModel>, onlineProviderInfoList: List<NoticeOnlineModel>, startIndex: Int, endIndex: Int) {
        // Statuses are paired by position. For example, with start 3 and end 7, records 3 to 6
        // take entries 0 to 3 of the response in order. This relies on the response following the
        // id order built by collectProviderIds; a shorter response fills only the first records.
        if (videoRecordInfoList.size < endIndex) {
            return
        }
        val size = endIndex - startIndex
        var index = startIndex
        var onlineIndex = 0
        for (i in 0 until minOf(size, onlineProviderInfoList.size)) {
            if (index == videoRecordInfoList.size) {
                index = 0
            }
            val onlineInfo = onlineProviderInfoList[onlineIndex]
            val remark = onlineInfo.onlineState
            val home = videoRecordInfoList[index]
            home.onlineStatus = remark
            recordList[index] = home
            index++
            onlineIndex++
        }
    }

    /**
     * loadType is passed through unchanged: 1 publishes the page as a refresh and 2 as an append.
     * The request uses the current keyword and pageNum.
     */
    fun loadRecords(loadType: Int) {
        (repository!!.getCallRecords(keyword, pageNum, pageSize))?.let { observable ->
            observable.compose(SchedulerProvider.applySchedulers())?.let { single ->
                single.subscribe(LoadRecordsCallback(loadType, this))
            }
        }
    }

    /**
     * Returns the providerId of each record from startIndex up to but not including endIndex, in
     * index order.
     */
    private fun collectProviderIds(recentContactList : List<RemindCallRecordsModel>, startIndex : Int, endIndex : Int): List<String> {
        var index = startIndex
        val size = endIndex - startIndex
        val list: MutableList<String> = mutableListOf()
        Logger.debug("TAG", "startIndex: " + startIndex + " endIndex: " + endIndex)
        Logger.debug("TAG", "size: $size recentContactList size: " + recentContactList.size)
        for (i in 0 until size) {
            if (index == recentContactList.size) {
                index = 0
            }
            val info = recentContactList[index]
            list.add(info.providerId)
            index++
        }

        return list
    }

    /**
     * Publishes the tab list for the given keyword; a failure goes to errors.
     */
    fun loadTabs(keyword: String?) {
        (repository!!.getRecordTabs(keyword))?.let {
            it.compose(SchedulerProvider.applySchedulers())?.let {
                it.subscribe(object : ResultCallback3<List<RemindRecordsTabModel>>() {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        errors.postValue(ErrorModel(errorCode, errorMsg))
                    }

                    override fun onSuccess(result: List<RemindRecordsTabModel>?) {
                        tabs.postValue(result.orEmpty())
                    }
                })
            }
        }
    }

    /**
     * The page number advances before the request is made.
     */
    fun loadNextPage(loadType: Int) {
        pageNum++
        loadRecords(loadType)
    }

    /**
     * Resets paging to the first page.
     */
    fun reloadFirstPage(loadType: Int) {
        pageNum = 1
        loadRecords(loadType)
    }

    /**
     * If the first response has a blank providerId, error 4014 is posted instead of making the
     * second request for host details.
     */
    fun loadRecommendHost(keyword : String) {
        (repository!!.getRecommendHost(keyword))?.let {
            it.compose(SchedulerProvider.applySchedulers())?.let {
                it.subscribe(object : ResultCallback3<NoticeRecommendHostModel>() {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        errors.postValue(ErrorModel(errorCode, errorMsg))
                    }

                    override fun onSuccess(recommendProvider: NoticeRecommendHostModel) {
                        val providerId = recommendProvider.providerId
                        if (providerId.isNullOrBlank()) {
                            errors.postValue(ErrorModel(4014, "No recommended anchors"))
                        } else {
                            recommendProvider.providerId?.let { requestRecommendHostInfo(it) }
                        }
                    }
                })
            }
        }
    }

    /**
     * On success, the host details go to recommendHostInfo.
     */
    private fun requestRecommendHostInfo(providerId: String) {
        (repository!!.getRecommendHostInfo(providerId))?.let {
            it.compose(SchedulerProvider.applySchedulers())?.let {
                it.subscribe(object : ResultCallback3<NoticeRecommendHostInfoModel>() {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        errors.postValue(ErrorModel(errorCode, errorMsg))
                    }

                    override fun onSuccess(recommendProviderInfo: NoticeRecommendHostInfoModel) {
                        recommendHostInfo.postValue(recommendProviderInfo)
                    }
                })
            }
        }
    }

    fun queryOnlineStatus(videoRecordInfoList: List<RemindCallRecordsModel>, startIndex : Int, endIndex : Int) {
        // Rejects an empty list, a negative start and a non-positive end before any request is
        // made.
        if (CollectionUtils.isEmpty(videoRecordInfoList) || startIndex <= -1 || endIndex <= 0) {
            return
        }

        // An endIndex past the list size would index out of range in collectProviderIds, so
        // nothing is requested.
        if (videoRecordInfoList.size < endIndex) {
            return
        }

        val list = collectProviderIds(videoRecordInfoList, startIndex, endIndex)
        (repository!!.getOnlineStates(list))?.let {
            it.compose(SchedulerProvider.applySchedulers())?.let {
                it.subscribe(object : ResultCallback3<List<NoticeOnlineModel>>() {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        // Failures are only logged, so the screen gets no error for a failed
                        // status query.
                        Logger.error(TAG, "-->errorCode = $errorCode，errorMsg = $errorMsg")
                    }

                    override fun onSuccess(onlineProviderInfoList: List<NoticeOnlineModel>?) {
                        // A null or empty response leaves the records unchanged and posts no
                        // update.
                        if (CollectionUtils.isNotEmpty(onlineProviderInfoList)) {
                            fillOnlineStatus(videoRecordInfoList, onlineProviderInfoList as List<NoticeOnlineModel>, startIndex, endIndex)
                            onlineStatusUpdated.postValue(true)
                        }
                    }
                })
            }
        }
    }

    /**
     * Receives a page of records. type selects whether the page is published as a refresh (1) or
     * an append (2).
     */
    class LoadRecordsCallback(
            private val type: Int, private val viewModel: VideoCallRemindViewModel) : ResultCallback3<PageListModel<RemindCallRecordsModel>?>() {
        override fun onError(errorCode: Int, errorMsg: String) {
            if (type == 2) {
                viewModel.pageNum = viewModel.pageNum - 1
            }
            viewModel.errors.postValue(ErrorModel(errorCode, errorMsg))
        }

        override fun onSuccess(result: PageListModel<RemindCallRecordsModel>?) {
            // For a refresh, the page replaces recordList and is published through
            // refreshedRecords. A missing page or list counts as empty.
            if (type == 1) {
                viewModel.recordList.clear()
                if (CollectionUtils.isNotEmpty(result?.list)) {
                    viewModel.recordList.addAll(result?.list!!)
                }
                viewModel.refreshedRecords.setValue(result?.list.orEmpty())
            }
            else if (type == 2) {
                viewModel.recordList.addAll(result?.list.orEmpty())
                viewModel.appendedRecords.setValue(result?.list.orEmpty())
                if (CollectionUtils.isEmpty(result?.list)) {
                    viewModel.pageNum = viewModel.pageNum - 1
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each NoticeRtcCallRecordsModel sent on the bus is forwarded to rtcCallRecord. A new
        // subscription is created on every start.
        disposable = RxBus.getInstance().toObservable(NoticeRtcCallRecordsModel::class.java).subscribe { userRtcCallRecordsInfo: NoticeRtcCallRecordsModel -> rtcCallRecord.postValue(userRtcCallRecordsInfo) }
        DisposableUtils.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so events stop reaching rtcCallRecord while
        // stopped.
        DisposableUtils.dispose(disposable)
    }
}
