/*
 * Connects the page's JavaScript bridge to the fragment and the network. JS events are set on
 * jsEventLiveData on the main thread for the fragment to dispatch. HTTP requests from the page are
 * parsed and sent as POSTs through the repository, and the response goes back through
 * CallbackObserver. Notify events that arrive on RxBus between registerRxBus and removeRxBus are
 * posted to notifyLiveData, which the fragment pushes into the page. UiState holds the page's UI
 * settings, which update posts from a JSON object.
 */
package com.zalreria.traditional.web

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.home.WebNotifyEventModel
import com.zalreria.traditional.data.model.sys.FileModel
import com.zalreria.traditional.web.jsbridge.JsResultCallback
import com.zalreria.traditional.web.jsondata.HttpRequest
import com.zalreria.traditional.web.jsondata.ResultModel
import l6.ApiClient
import app.network.SchedulerProvider
import n6.RequestCallback2
import s6.JsEvent
import bus.DisposableUtils
import io.reactivex.disposables.Disposable
import bus.RxBus
import util.JsonUtils
class WebViewModel(
    application: Application,
    repository: ApiClient?
) : BaseViewModel<ApiClient>(application, repository) {
    /**
     * Held so that removeRxBus disposes the same subscription registerRxBus created.
     */
    private var subscription: Disposable? = null
    val jsEventLiveData = MutableLiveData<JsEvent>()
    val notifyLiveData = MutableLiveData<WebNotifyEventModel<*>>()
    val uiState = UiState()
    private fun setJsEvent(data: String, jsonCallback: JsResultCallback<String>) {
        // setValue must run on the main thread, which postJsEvent ensures by hopping there first.
        jsEventLiveData.value = JsEvent(data, jsonCallback)
    }

    fun postNotify(webNotifyEvent: WebNotifyEventModel<*>) {
        // postValue can be called from any thread; if several values are posted before the main
        // thread runs, observers get only the last.
        notifyLiveData.postValue(webNotifyEvent)
    }

    fun postJsEvent(data: String?, jsonCallback: JsResultCallback<String>) {
        // Empty or null data is answered at once with the failure result and never reaches the
        // fragment.
        if (!TextUtils.isEmpty(data)) {
            //在主线程设置值, 通知到Fragment
            BasicApplication.runOnMainThread {
                setJsEvent(data!!, jsonCallback) }
        } else {
            jsonCallback.onResult(ResultModel.failStr("1000"))
        }
    }

    /**
     * 统一处理所有Http请求
     * @param httpRequestData
     * @param jsonCallback
     */
    fun requestHttp(httpRequestData: String?, jsonCallback: JsResultCallback<String>) {
        // When fromJson returns null, for example for malformed text, the caller gets the failure
        // result.
        val httpRequest = JsonUtils.fromJson(httpRequestData, HttpRequest::class.java)
        if (null != httpRequest) {
            //默认是使用POST请求
            if (TextUtils.isEmpty(httpRequest.method) ||
                "POST" == httpRequest.method
            ) {
                // Reached for an empty method or exactly "POST"; "post" or "GET" get the failure
                // result instead. Only subscribeOn is set, so the callback runs on the thread the
                // response arrives on, not necessarily the main thread.
                repository!!.postRequest(httpRequest.url, httpRequest.params)
                    .subscribeOn(SchedulerProvider.io())
                    .subscribe(CallbackObserver(jsonCallback))
            } else {
                jsonCallback.onResult(ResultModel.failStr("1000"))
            }
        } else {
            jsonCallback.onResult(ResultModel.failStr("1000"))
        }
    }

    /**
     * 上传文件
     * @param partList
     */
    fun uploadFiles(partList: List<okhttp3.MultipartBody.Part>?, callback: RequestCallback2<List<FileModel>>?) {
        // Uses the same threading as requestHttp; callback must not be null.
        repository!!.upload(partList)
            .subscribeOn(SchedulerProvider.io())
            .subscribe(callback!!)
    }

    override fun registerRxBus() {
        // Each event is forwarded through postNotify, so it may arrive from any thread.
        subscription = RxBus.getInstance().toObservable(WebNotifyEventModel::class.java)
            .subscribe { event: WebNotifyEventModel<*> ->
                postNotify(
                    event
                )
            }
        // Registered with DisposableUtils so that removeRxBus can dispose it.
        DisposableUtils.add(subscription)
    }

    override fun removeRxBus() {
        DisposableUtils.dispose(subscription)
    }

    /** What the page sets through the bridge: title bar, colours, back handling, status bar. */
    class UiState {
        /**
         * Each member is set only through update and read by whoever observes it.
         */
        val title = MutableLiveData<String>()
        val backgroundColor = MutableLiveData<String>()
        val textColor = MutableLiveData<String>()
        val backDisabled = MutableLiveData<Boolean>()
        /** The page handles the back key itself. */
        val jsBackPending = MutableLiveData<Boolean>()
        /** Empty, "fullScreen" or "fullTrans". */
        val statusBarMode = MutableLiveData<String>()

        /** Sets the members the JSON object names; the others keep their values. */
        fun update(json: String?) {
            // Null or unparsable JSON changes nothing. String members accept any value through
            // toString, but the two flags change only for real JSON booleans, so "true" as a
            // string is ignored. Every member uses postValue, so update can run off the main
            // thread.
            val state = JsonUtils.toMap(json) ?: return
            state["title"]?.let { title.postValue(it.toString()) }
            state["backgroundColor"]?.let { backgroundColor.postValue(it.toString()) }
            state["textColor"]?.let { textColor.postValue(it.toString()) }
            (state["backDisabled"] as? Boolean)?.let { backDisabled.postValue(it) }
            (state["jsBackPending"] as? Boolean)?.let { jsBackPending.postValue(it) }
            state["statusBarMode"]?.let { statusBarMode.postValue(it.toString()) }
        }
    }
}
