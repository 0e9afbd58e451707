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
import bus.RxBus
import util.JsonUtils
class WebViewModel(
    application: Application,
    repository: ApiClient?
) : BaseViewModel<ApiClient>(application, repository) {
    private var subscription: p9.b? = null
    val jsEventLiveData = MutableLiveData<JsEvent>()
    val notifyLiveData = MutableLiveData<WebNotifyEventModel<*>>()
    private fun setJsEvent(data: String, jsonCallback: JsResultCallback<String>) {
        jsEventLiveData.value = JsEvent(data, jsonCallback)
    }

    fun postNotify(webNotifyEvent: WebNotifyEventModel<*>) {
        notifyLiveData.postValue(webNotifyEvent)
    }

    fun postJsEvent(data: String?, jsonCallback: JsResultCallback<String>) {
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
        val httpRequest = JsonUtils.fromJson(httpRequestData, HttpRequest::class.java)
        if (null != httpRequest) {
            //默认是使用POST请求
            if (TextUtils.isEmpty(httpRequest.method) ||
                "POST" == httpRequest.method
            ) {
                repository!!.postRequest(httpRequest.url, httpRequest.params)
                    .h(SchedulerProvider.io())
                    .b(CallbackObserver(jsonCallback))
            }
        } else {
            jsonCallback.onResult(ResultModel.failStr("1000"))
        }
    }

    /**
     * 上传文件
     * @param partList
     */
    fun uploadFiles(partList: List<oc.v_2.b>?, callback: RequestCallback2<List<FileModel>>?) {
        repository!!.upload(partList)
            .h(SchedulerProvider.io())
            .b(callback!!)
    }

    override fun subscribeEvents() {
        subscription = RxBus.getInstance().toObservable(WebNotifyEventModel::class.java)
            .D { event: WebNotifyEventModel<*> ->
                postNotify(
                    event
                )
            }
        DisposableUtils.add(subscription)
    }

    override fun unsubscribeEvents() {
        DisposableUtils.dispose(subscription)
    }
}
