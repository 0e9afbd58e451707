/*
 * Loads the promoted-user list one page at a time and publishes each result or error to LiveData
 * for the fragment. The paging state is pageNum, pageSize and loadType. requestPage records
 * loadType before each request so the fragment can tell a refresh from a load more. Filter and VIP
 * status events from the RxBus change the region or language query and trigger a reload from page
 * 1. registerRxBus and removeRxBus open and close those subscriptions.
 */
package com.obnotro.lemon.embassy.promote.page

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.obnotro.lemon.model.FilterEventModel
import com.obnotro.lemon.model.promote.PromoteModel
import io.reactivex.disposables.Disposable
import bus.DisposableUtils
import bus.RxBus
import util.CollectionUtils
import util.StringUtils

class PromoteHotViewModel(application: Application, model: DataRepository) :
    BaseViewModel<DataRepository>(application, model) {

    /**
     * Held so removeRxBus can dispose exactly the subscriptions that registerRxBus created.
     */
    private var filterDisposable: Disposable? = null

    private var vipDisposable: Disposable? = null

    var listLiveData = MutableLiveData<PageListModel<*>>()

    var errorLiveData = MutableLiveData<ErrorModel>()

    /**
     * 1: 刷新，2：加载更多
     */
    var loadType: Int = 0

    /**
     * One-based page number sent with each request; loadNextPage increments it, reloadPage resets
     * it to 1, and the fragment lowers it after an empty load more.
     */
    var pageNum = 1

    private var requestSeq = 0

    /**
     * Fixed page size of 20, sent with every request.
     */
    private var pageSize = 20
    /**
     * An empty value means no filter, because buildQueryMap only sends non-empty values.
     */
    private var region: String? = ""
    private var language: String? = ""

    fun onLoadStarted(currentPageIndex: Int) {
    }

    private fun onFilterEvent(filterEvent: FilterEventModel) {
        if (CollectionUtils.isEmpty(filterEvent.dicInfoList)) {
            language = ""
            region = language
        } else {
            // Item type 2 selects a language, 3 selects a region
            filterEvent.dicInfoList.forEach {
                // Each matching entry clears the other field, so at most one filter is set and the
                // last matching entry wins: a language entry followed by a region entry leaves
                // region set and language empty.
                if (it.itemType == 2) {
                    language = it.dictKey
                    region = ""
                } else if (it.itemType == 3) {
                    language = ""
                    region = it.dictKey
                }
            }
        }
        // Shows loading, then reloads from page 1 with loadType 1, so the filtered result replaces
        // the current list.
        showLoading()
        reloadPage(1)
    }

    private fun onVipStatusChanged(rechargeVipStatusModel: AppRechargeVipStatusModel) {
        // Only a vipStatus of "1" triggers a reload; any other value is ignored.
        if ("1" == rechargeVipStatusModel.vipStatus) {
            reloadPage(1)
        }
    }

    override fun registerRxBus() {
        filterDisposable = RxBus.getInstance()
            .toObservable(FilterEventModel::class.java)
            .subscribe(this::onFilterEvent)
        DisposableUtils.add(filterDisposable)

        vipDisposable = RxBus.getInstance()
            .toObservable(AppRechargeVipStatusModel::class.java)
            .subscribe {
                onVipStatusChanged(it)
            }
        DisposableUtils.add(vipDisposable)
    }

    override fun removeRxBus() {
        DisposableUtils.dispose(filterDisposable)
        DisposableUtils.dispose(vipDisposable)
    }

    private fun buildQueryMap(): Map<String, Any> {
        // Example: language "x" with no region gives {"parmas": {"language": "x"}, "pageNum": 1,
        // "pageSize": 20}.
        val queryMap = ArrayMap<String, Any>()
        val queryParam = ArrayMap<String, String?>()
        if (StringUtils.isNotEmpty(region)) {
            queryParam["region"] = region
        }
        if (StringUtils.isNotEmpty(language)) {
            queryParam["language"] = language
        }
        queryMap["parmas"] = queryParam
        queryMap["pageNum"] = pageNum
        queryMap["pageSize"] = pageSize
        return queryMap
    }

    /**
     * 加载下一页
     */
    fun loadNextPage(loadType: Int) {
        // Incremented before the request so buildQueryMap picks up the new page number.
        pageNum++
        this.requestPage(loadType)
    }


    /**
     * 重新加载
     */
    fun reloadPage(loadType: Int) {
        pageNum = 1
        this.requestPage(loadType)
    }

    fun requestPage(loadType: Int) {
        // Stored before requesting because the fragment reads loadType when the result arrives to
        // choose between replacing and appending.
        this.loadType = loadType
        val seq = ++requestSeq

        // Both outcomes go out through postValue, so observers receive them on the main thread
        // whichever thread runs the callback. Responses of a request that a newer one has
        // superseded are dropped, and a failed load more steps pageNum back.
        repository!!.getPromotes(buildQueryMap())?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<PageListModel<PromoteModel>>() {
                override fun onError(errorCode: Int, errorMessage: String) {
                    if (seq != requestSeq) return
                    if (loadType == 2) {
                        pageNum -= 1
                    }
                    errorLiveData.postValue(ErrorModel(errorCode, errorMessage))
                }

                override fun onSuccess(popularVModel: PageListModel<PromoteModel>) {
                    if (seq != requestSeq) return
                    listLiveData.postValue(popularVModel)
                }
            })
    }

}
