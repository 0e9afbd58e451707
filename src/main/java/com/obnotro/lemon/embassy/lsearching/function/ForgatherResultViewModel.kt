/*
 * Keeps the result screen's state in LiveData fields filled with postValue, because repository
 * callbacks and signalling notifications can arrive off the main thread. Each fetch subscribes on
 * the io scheduler, sends a success to its own LiveData and sends a failure to errorLiveData.
 * onStart registers this object with the signalling SDK and onStop removes it, so match
 * notifications reach signallingLiveData only between those two calls.
 */
package com.obnotro.lemon.embassy.lsearching.function

import android.app.Application
import androidx.lifecycle.MutableLiveData
import rtm.SdkInitializer
import rtm.SignallingListener
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.lemon.net.model.call.SignallingNotifyModel
import com.obnotro.lemon.net.model.search.HeaderModel
import com.obnotro.lemon.net.model.search.MatchInfoModel
import com.obnotro.lemon.net.model.search.SearchQueueModel
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import util.CollectionUtils
class ForgatherResultViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository?>(application, repository), SignallingListener {
    val errorLiveData = MutableLiveData<ErrorModel>()
    val signallingLiveData = MutableLiveData<SignallingNotifyModel<Any>>()
    val searchQueueLiveData = MutableLiveData<SearchQueueModel>()
    val headersLiveData = MutableLiveData<List<HeaderModel>>()
    /**
     * Posted true when cancelMatch finishes, whether it succeeds or fails, so observers learn of
     * completion either way.
     */
    val matchDoneLiveData = MutableLiveData<Boolean>()
    val matchInfoLiveData = MutableLiveData<MatchInfoModel>()

    override fun onStop() {
        val instance = SdkInitializer.getInstance()
        instance!!.removeListener(this)
    }

    fun fetchMatchInfo() {
        // If the repository returns a null observable, no request is made and nothing is posted.
        val observable = repository!!.getMatchInfo()
        observable?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<MatchInfoModel>() {
                override fun onSuccess(matchInfoModel: MatchInfoModel?) {
                    matchInfoLiveData.postValue(matchInfoModel)
                }

                override fun onError(err: Int, errMsg: String?) {
                    errorLiveData.postValue(ErrorModel(err, errMsg))
                }
            })
    }

    override fun onSignallingNotify(notifyModel: SignallingNotifyModel<*>?) {
        // Empty models are dropped. Of the rest, only RTC_MATCH_NOTIFY events, matched ignoring
        // case, are forwarded.
        if (CollectionUtils.isEmpty<Any?>(notifyModel)) {
            return
        }
        if ("RTC_MATCH_NOTIFY".equals(notifyModel!!.eventType, true)) {
            signallingLiveData.postValue(notifyModel as SignallingNotifyModel<Any>)
        }
    }

    fun fetchHeaderImages(): Unit? {
        // Requests headers for the "speed_match_header_image" key with the value 4.
        val observable = repository!!.getHeaders(
            "speed_match_header_image",
            4
        )
        observable?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<List<HeaderModel>>() {
                override fun onSuccess(headerModels: List<HeaderModel>?) {
                    // An empty result is not posted, so observers keep the images they already
                    // have.
                    if (CollectionUtils.isEmpty(headerModels)) {
                        return
                    }
                    headersLiveData.postValue(headerModels)
                }

                override fun onError(err: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(err, errorMsg))
                }
            })
        return Unit
    }

    fun fetchSearchQueue(): Unit? {
        val observable = repository!!.getQueueIndex()
        observable?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<SearchQueueModel>() {
                override fun onSuccess(searchQueueModel: SearchQueueModel?) {
                    // An empty queue result is dropped rather than posted, so observers keep the
                    // last queue state.
                    if (CollectionUtils.isEmpty(searchQueueModel)) {
                        return
                    }
                    searchQueueLiveData.postValue(searchQueueModel)
                }

                override fun onError(err: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(err, errorMsg))
                }
            })
        return Unit
    }

    fun cancelMatch(id: String?) {
        // Deletes the entry with this id. An error is posted to errorLiveData and still marks the
        // match done.
        val observable = repository!!.cancelQueue(id)
        observable?.subscribeOn(SchedulerProvider.io())
            ?.subscribe(object : ResultCallback3<NullModel>() {
                override fun onSuccess(nullModel: NullModel?) {
                    matchDoneLiveData.postValue(true)
                }

                override fun onError(err: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(err, errorMsg))
                    matchDoneLiveData.postValue(true)
                }
            })
    }

    override fun onStart() {
        val instance = SdkInitializer.getInstance()
        instance!!.addListener(this)
    }
}
