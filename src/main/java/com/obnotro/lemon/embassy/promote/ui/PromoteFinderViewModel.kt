/*
 * Keeps a paged list of PromoteFinderModel entries and the region or language filter used to
 * request it. reload and loadNextPage set pageNum and call requestList. requestList sends
 * buildRequestParams to the repository with a PageLoadCallback, and that callback clears or
 * appends finderList and posts to loadingLiveData or errorLiveData. RxBus events feed the same
 * path: a filter event rewrites region and language and reloads, and a VIP status event with
 * vipStatus "1" also reloads. Events reach the view model only after registerRxBus has run, and
 * removeRxBus drops both subscriptions.
 */
package com.obnotro.lemon.embassy.promote.ui

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import bus.DisposableUtils
import bus.RxBus
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.AppRechargeVipStatusModel
import com.obnotro.lemon.model.FilterEventModel
import com.obnotro.lemon.model.personal.ErtAccountFollowingStatusEvent
import com.obnotro.lemon.model.promote.PromoteFinderModel
import io.reactivex.disposables.Disposable
import util.CollectionUtils
import util.Logger
import util.StringUtils
import java.util.ArrayList
import java.util.HashMap

class PromoteFinderViewModel constructor(application: Application, dataRepository: DataRepository?) :
    BaseViewModel<DataRepository>(application, dataRepository) {
    companion object {
        val TAG: String = PromoteFinderViewModel::class.java.simpleName

        /**
         * Sits in the companion, so the view model is passed in explicitly; any vipStatus other
         * than "1" is ignored.
         */
        private fun onVipStatusChanged(
            viewModel: PromoteFinderViewModel,
            chargeVipStatusInfo: AppRechargeVipStatusModel
        ) {
            if ("1" == chargeVipStatusInfo.vipStatus) {
                viewModel.reload(1)
            }
        }
    }

    /**
     * These hold what registerRxBus gets back from RxBus so that removeRxBus can hand the same
     * values to DisposableUtils.dispose; both stay null until registerRxBus runs.
     */
    private var filterSubscription: Disposable? = null
    private var vipSubscription: Disposable? = null

    /**
     * Starts at 1. loadNextPage raises it before the request, and PageLoadCallback lowers it again
     * when a scene-2 load returns no rows, so the next loadNextPage asks for the same page again.
     */
    var pageNum: Int = 1

    var pageSize: Int = 20

    /**
     * An empty string means no filter, and buildRequestParams then leaves the key out;
     * onFilterEvent leaves at most one of the two non-empty.
     */
    private var region: String = ""
    private var language: String = ""

    var finderList: MutableList<PromoteFinderModel>? = ArrayList()

    var updatedModelLiveData: MutableLiveData<PromoteFinderModel> = MutableLiveData()

    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val errorLiveData: MutableLiveData<ErrorModel> = MutableLiveData()

    /**
     * Returns null while selectedPosition is -1 or finderList is empty.
     */
    val currentModel: PromoteFinderModel?
        get() {
            if (selectedPosition != -1 && CollectionUtils.isNotEmpty(finderList)) {
                return finderList?.get(selectedPosition)
            }
            return null
        }

    var selectedPosition: Int = -1

    /**
     * The filter map is nested under the "parmas" key beside the paging fields. With region "X" on
     * page 2 this gives {parmas={region=X}, pageNum=2, pageSize=20}, and with no filter an empty
     * nested map is still sent.
     */
    fun buildRequestParams(): Map<String, Any?> {
        val requestParams = ArrayMap<String, Any?>()
        val params = ArrayMap<String, Any?>()
        if (StringUtils.isNotEmpty(region)) {
            params["region"] = region
        }
        if (StringUtils.isNotEmpty(language)) {
            params["language"] = language
        }
        requestParams["parmas"] = params
        requestParams["pageNum"] = pageNum
        requestParams["pageSize"] = pageSize

        return requestParams
    }

    fun onPageChanged(pageIndex: Int) {

    }


    /**
     * pageNum has to be raised before requestList, because requestList reads it through
     * buildRequestParams.
     */
    fun loadNextPage(scene: Int) {
        pageNum += 1
        requestList(scene)
    }

    /**
     * Scene 1 makes PageLoadCallback clear finderList before the first page is added.
     */
    fun reload(scene: Int) {
        pageNum = 1
        requestList(scene)
    }

    /**
     * On success the passed model is changed in place: followStatus becomes 1 and curPosition
     * records the row. It is then posted on updatedModelLiveData, and an
     * ErtAccountFollowingStatusEvent is sent on RxBus. The loading dialog shown here is dismissed
     * on both outcomes.
     */
    fun followUser(discoverInfo: PromoteFinderModel, position: Int) {
        showLoading()
        val params: MutableMap<String, String> = HashMap()
        params["toUserId"] = discoverInfo.userId
        repository!!.changeFollowStatus(discoverInfo.userId, 0)
            ?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<NullModel?>() {
                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    errorLiveData.postValue(ErrorModel(code, msg))
                }

                override fun onSuccess(model: NullModel?) {
                    hideLoading()
                    discoverInfo.followStatus = 1
                    discoverInfo.curPosition = position
                    updatedModelLiveData.postValue(discoverInfo)
                    RxBus.getInstance().post(ErtAccountFollowingStatusEvent("1"))
                }

            })


    }

    /**
     * Every call reads the current pageNum, region and language, so callers must set those first.
     */
    fun requestList(scene: Int) {
        repository!!.getFinderPage(
            buildRequestParams()
        )?.compose(SchedulerProvider.applySchedulers())?.subscribe(
            PageLoadCallback(
                scene,
                this
            )
        )
    }


    /**
     * loadType is the scene passed through reload or loadNextPage: 1 replaces finderList and 2
     * appends to it.
     */
    class PageLoadCallback(private val loadType: Int, private val viewModel: PromoteFinderViewModel) :
        ResultCallback3<PageListModel<PromoteFinderModel>>() {

        override fun onError(code: Int, msg: String) {
            Logger.error(
                TAG,
                "-->errorCode = $code，errorMsg = $msg"
            )
            if (loadType == 2) {
                viewModel.pageNum -= 1
            }
            viewModel.errorLiveData.postValue(ErrorModel(code, msg))
        }

        /**
         * The boolean posted on loadingLiveData tells whether rows were added. For example, page 3
         * loaded with scene 2 that returns an empty list posts false and sets pageNum back to 2. A
         * scene-1 reply with no rows leaves finderList empty.
         */
        override fun onSuccess(model: PageListModel<PromoteFinderModel>?) {
            if (loadType == 1) {
                viewModel.finderList?.clear()
            }
            if (CollectionUtils.isEmpty(model?.list)) {
                viewModel.loadingLiveData.postValue(false)
                if (loadType == 2) {
                    viewModel.pageNum -= 1
                }
            } else {
                viewModel.finderList?.addAll(model!!.list)
                viewModel.loadingLiveData.postValue(true)
            }
        }
    }

    /**
     * Both handlers receive this view model. Each subscription is stored in its field and added to
     * DisposableUtils so that removeRxBus can take it out again.
     */
    override fun registerRxBus() {
        filterSubscription =
            RxBus.getInstance().toObservable(FilterEventModel::class.java).subscribe { t: FilterEventModel ->
                onFilterEvent(
                    this,
                    t
                )
            }

        DisposableUtils.add(filterSubscription)

        vipSubscription = RxBus.getInstance().toObservable(AppRechargeVipStatusModel::class.java)
            .subscribe { t: AppRechargeVipStatusModel ->
                onVipStatusChanged(
                    this,
                    t
                )
            }
        DisposableUtils.add(vipSubscription)
    }

    override fun removeRxBus() {
        DisposableUtils.dispose(filterSubscription)
        DisposableUtils.dispose(vipSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Items are applied in order and items of any other type are skipped. Each item of type 2 or 3
     * overwrites both fields, so the last such item decides and only one of language and region
     * stays set. An empty list clears both. In every case it then shows the loading dialog and
     * reloads page 1.
     */
    private fun onFilterEvent(viewModel: PromoteFinderViewModel, filterEvent: FilterEventModel) {
        if (CollectionUtils.isEmpty(filterEvent.dicInfoList)) {
            viewModel.language = ""
            viewModel.region = ""
        } else {
            for (item in filterEvent.dicInfoList) {
                if (item.itemType == 2) {
                    viewModel.language = item.dictKey
                    viewModel.region = ""
                } else if (item.itemType == 3) {
                    viewModel.language = ""
                    viewModel.region = item.dictKey
                }
            }
        }

        viewModel.showLoading()
        viewModel.reload(1)
    }


}
