/*
 * Fetches search-screen data from DataRepository and relays it to observers through event fields.
 * Each load method gets a repository stream, applies SchedulerProvider's schedulers and subscribes
 * with a ResultCallback3. A success payload goes to that method's own event, and any failure goes
 * to the shared errorEvent as an ErrorModel. Separately, onCreate listens on RxBus for
 * StartCameraModel and forwards each one to startCameraEvent until onDestroy disposes that
 * subscription. The load methods are independent, and loadAll only starts two of them without
 * coordinating their results.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.app.Application
import androidx.collection.ArrayMap
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.rxbus.event.SingleLiveEvent
import com.obnotro.lemon.model.promote.PromoteFinderMenuModel
import com.obnotro.lemon.net.model.search.MatchInfoModel
import com.obnotro.lemon.net.model.search.SearchModel
import com.obnotro.lemon.net.model.search.SearchStateModel
import com.obnotro.lemon.net.model.search.StartCameraModel
import io.reactivex.disposables.Disposable
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import bus.DisposableUtils
import bus.RxBus
class ForgatherViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {


    /**
     * Holds the RxBus subscription made in onCreate. It is null until onCreate runs, and onDestroy
     * disposes whatever it holds.
     */
    var disposable: Disposable? = null
    val searchEvent = SingleLiveEvent<SearchModel>()
    val matchInfoEvent = SingleLiveEvent<MatchInfoModel>()
    val searchStateEvent = SingleLiveEvent<SearchStateModel>()
    val startCameraEvent = SingleLiveEvent<StartCameraModel>()
    val promoteFinderMenuEvent = SingleLiveEvent<PromoteFinderMenuModel>()
    /**
     * Every request method posts here, so an ErrorModel alone does not say which request failed.
     */
    val errorEvent = SingleLiveEvent<ErrorModel>()


    /**
     * Uses postValue because RxBus may deliver the model on a thread other than the main one.
     */
    private fun postStartCamera(viewModel: ForgatherViewModel, model: StartCameraModel?) {
        viewModel.startCameraEvent.postValue(model)
    }


    //加载推广菜单
    fun requestPromoteFinderMenu(pageCode: String) {
        // The page code goes in as the "code" query entry, so one request serves whichever page
        // passes it in.
        val queryMap = ArrayMap<String, String>()
        queryMap["code"] = pageCode
        // If the repository returns null, the safe calls below skip the subscription, and neither
        // event is posted.
        val data = repository!!.getFinderMenu(queryMap)
        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<PromoteFinderMenuModel>() {

            override fun onSuccess(data: PromoteFinderMenuModel?) {
                promoteFinderMenuEvent.postValue(data)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                errorEvent.postValue(ErrorModel(errorCode, errorMsg))
            }

        })

    }

    //加载所有需要的数据
    fun loadAll() {
        // Both requests are in flight at once and can finish in either order, so searchEvent and
        // matchInfoEvent may arrive in any sequence.
        loadSearchResult()
        loadMatchInfo()
    }

    //加载匹配的结果
    fun loadSearchResult() {
        val data = repository.getMatchCards()
        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<SearchModel>() {

            override fun onSuccess(matchInfo: SearchModel) {
                searchEvent.postValue(matchInfo)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                errorEvent.postValue(ErrorModel(errorCode, errorMsg))
            }

        })

    }

    /**
     * 加载匹配信息
     */
    fun loadMatchInfo() {
        val data = repository.getMatchInfo()
        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<MatchInfoModel>() {

            override fun onSuccess(matchInfo: MatchInfoModel) {
                matchInfoEvent.postValue(matchInfo)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                errorEvent.postValue(ErrorModel(errorCode, errorMsg))
            }

        })
    }


    /**
     * 加载searching 信息
     */
    fun loadSearchState() {
        // Passes the fixed argument "2" to matchQueue, the same value that
        // ForgatheringViewModel.requestSearchState uses.
        val data = repository.matchQueue("2")
        data?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<SearchStateModel>() {

            override fun onSuccess(model: SearchStateModel?) {
                searchStateEvent.postValue(model)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                errorEvent.postValue(ErrorModel(errorCode, errorMsg))
            }

        })
    }


    override fun onCreate() {
        super.onCreate()
        // 订阅开启摄像头事件
        disposable =
            RxBus.getInstance().toObservable(StartCameraModel::class.java).subscribe { model ->
                postStartCamera(this, model)
            }
        // Registering with DisposableUtils as well as keeping the field lets onDestroy dispose
        // this same subscription by reference.
        DisposableUtils.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this call, StartCameraModel events from RxBus no longer reach startCameraEvent.
        DisposableUtils.dispose(disposable)
    }
}
