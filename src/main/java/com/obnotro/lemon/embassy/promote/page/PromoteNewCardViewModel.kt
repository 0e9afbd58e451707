/*
 * Fetches pages of PromoteNewEntity from the repository and publishes them through one LiveData
 * for results and one for errors. pageNum is advanced by loadNextPage, reset by refreshPage and
 * may be decremented by the fragment when a load-more comes back empty. requestPage records
 * loadType before each request, so the observer can tell a replace from an append. A VIP status
 * event on RxBus whose status is "1" triggers a refresh from page 1.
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
import com.obnotro.lemon.model.promote.PromoteNewEntity
import io.reactivex.disposables.Disposable
import bus.DisposableUtils
import bus.RxBus
import util.StringUtils
/**
 * 新人推广Card
 */
class PromoteNewCardViewModel(
    application: Application, dataRepository: DataRepository?
) : BaseViewModel<DataRepository>(application, dataRepository) {

    /**
     * Assigned in registerRxBus; calling removeRxBus first would throw, since the
     * lateinit is still unset.
     */
    private lateinit var rechargeVipStatusDisposable: Disposable

    private val pageListLiveData: MutableLiveData<PageListModel<*>> = MutableLiveData()

    private val errorLiveData: MutableLiveData<ErrorModel> = MutableLiveData()

    /**
     * Public and mutable because the fragment rolls it back after an empty load-more.
     */
    var pageNum = 1

    private val pageSize = 20

    private var region = ""

    private var language = ""

    private var requestSeq = 0

    // 1 刷新，2 加载更多
    var loadType = 0
        /**
         * Only requestPage writes it.
         */
        private set

    private fun buildRequestParams(): Map<String, Any> {
        // Builds a nested map: filters go under the key "parmas", paging sits at the top level,
        // for example {parmas={}, pageNum=2, pageSize=20} when region and language are empty.
        val params: MutableMap<String, Any> = ArrayMap()
        val rqParams: MutableMap<String, String> = ArrayMap()
        // Empty filters are left out instead of being sent as blank strings.
        if (StringUtils.isNotEmpty(region)) {
            rqParams["region"] = region
        }
        if (StringUtils.isNotEmpty(language)) {
            rqParams["language"] = language
        }
        params["parmas"] = rqParams
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        return params
    }

    fun getPageListLiveData(): MutableLiveData<PageListModel<*>> {
        return pageListLiveData
    }

    fun getErrorLiveData(): MutableLiveData<ErrorModel> {
        return errorLiveData
    }

    /**
     * 刷新下一页
     */
    fun loadNextPage(loadType: Int) {
        // From pageNum 1 this requests page 2.
        pageNum++
        requestPage(loadType)
    }

    /**
     * 请求页面数据
     */
    fun requestPage(loadType: Int) {
        // Set before the call so the response handler sees it; responses of a request that a newer
        // one has superseded are dropped.
        this.loadType = loadType
        val seq = ++requestSeq
        // If the repository returns null, the safe calls skip the subscription and neither
        // LiveData changes.
        repository!!.getNewPromotes(buildRequestParams())
            ?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<PageListModel<PromoteNewEntity>>() {

                override fun onSuccess(result: PageListModel<PromoteNewEntity>) {
                    if (seq != requestSeq) return
                    // postValue is used because the callback thread isn't guaranteed to be the
                    // main thread.
                    pageListLiveData.postValue(result)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    if (seq != requestSeq) return
                    if (loadType == 2) {
                        pageNum--
                    }
                    errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
                }

            })
    }

    /**
     * 刷新页面
     */
    fun refreshPage(loadType: Int) {
        pageNum = 1
        requestPage(loadType)
    }

    override fun registerRxBus() {
        rechargeVipStatusDisposable = RxBus.getInstance().toObservable(AppRechargeVipStatusModel::class.java)
            .subscribe { chargeVipStatusInfo: AppRechargeVipStatusModel -> onVipStatusChanged(this, chargeVipStatusInfo) }
        DisposableUtils.add(rechargeVipStatusDisposable)
    }

    override fun removeRxBus() {
        DisposableUtils.dispose(rechargeVipStatusDisposable)
    }

    private fun onVipStatusChanged(viewModel: PromoteNewCardViewModel, chargeVipStatusInfo: AppRechargeVipStatusModel) {
        // The constant is compared first, so a null vipStatus just compares unequal; any value
        // other than "1" is ignored.
        if ("1" == chargeVipStatusInfo.vipStatus) {
            viewModel.refreshPage(1)
        }
    }

}
