/*
 * The page <-> app protocol. The page calls window.AppBridge (this object):
 *   postJsEvent(json, callbackName)  json {"action": name, "params": {...}} runs the bridge action
 *       registered under name (app.bridge.handlers.BridgeRoutes); answer: ResultModel {code, msg, data}.
 *   requestHttp(json, callbackName)  json {"url", "method" (POST, the default and only one sent),
 *       "params": {...}}; answer: the raw response body.
 *   uploadFiles(json, callbackName)  json {"files": [{"name", "fileName", "mimeType", "data": base64}]};
 *       answer: the upload's {code, msg, data: [FileModel]}.
 *   setUiState(json)  any of title, backgroundColor, textColor, backDisabled, jsBackPending, statusBarMode.
 *   getEnv()  returns the EnvModel as JSON.
 * An answer comes back as window[callbackName](text), text a JSON string for the page to parse.
 * The app calls these page functions where the page defines them: onAppNotify(json) (a
 * WebNotifyEventModel), onAppUpdate(type) (an activity result's markUpdateType), onAppBack()
 * (returns true when the page took the back key), onAppPause(), onAppResume().
 */
package bridge

import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.network.ErrorHandler
import com.google.gson.JsonObject
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.BaseResponse
import com.zalreria.traditional.data.model.sys.FileModel
import com.zalreria.traditional.web.WebViewModel
import com.zalreria.traditional.web.jsbridge.JsResultCallback
import com.zalreria.traditional.web.jsbridge.JsValueCallback
import com.zalreria.traditional.web.jsondata.EnvModel
import com.zalreria.traditional.web.jsondata.ResultModel
import io.reactivex.disposables.Disposable
import n6.RequestCallback2
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import util.JsonUtils

class JsBridge(private val viewModel: WebViewModel) {
    private var webView: WebView? = null

    /** Adds this bridge to [webView] under [name], [NAME] when null. */
    fun attach(webView: WebView, name: String?) {
        this.webView = webView
        webView.addJavascriptInterface(this, name ?: NAME)
    }

    @JavascriptInterface
    fun postJsEvent(json: String?, callbackName: String?) = viewModel.postJsEvent(json, answer(callbackName))

    @JavascriptInterface
    fun requestHttp(json: String?, callbackName: String?) = viewModel.requestHttp(json, answer(callbackName))

    @JavascriptInterface
    fun uploadFiles(json: String?, callbackName: String?) {
        val answer = answer(callbackName)
        val parts = runCatching {
            JsonUtils.fromJson(json, JsonObject::class.java)?.getAsJsonArray("files")?.map {
                val file = it.asJsonObject
                val body = RequestBody.create(
                    MediaType.parse(file.get("mimeType")?.asString ?: "application/octet-stream"),
                    Base64.decode(file.get("data").asString, Base64.DEFAULT)
                )
                MultipartBody.Part.createFormData(file.get("name")?.asString ?: "file", file.get("fileName")?.asString, body)
            }
        }.getOrNull()
        if (parts.isNullOrEmpty()) {
            answer.onResult(ResultModel.failStr("no files"))
            return
        }
        viewModel.uploadFiles(parts, object : RequestCallback2<List<FileModel>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(response: BaseResponse<List<FileModel>>) = answer.onResult(JsonUtils.toJson(response))
            override fun onError(e: Throwable) = answer.onResult(ResultModel.failStr(ErrorHandler.handle(e).errorMessage))
            override fun onComplete() {}
        })
    }

    @JavascriptInterface
    fun setUiState(json: String?) = viewModel.uiState.update(json)

    @JavascriptInterface
    fun getEnv(): String = JsonUtils.toJson(EnvModel())

    private fun answer(callbackName: String?) = JsResultCallback<String> { result ->
        val view = webView
        if (callbackName != null && view != null) {
            val f = "window[${JSONObject.quote(callbackName)}]"
            evaluate(view, "typeof $f === 'function' && $f(${JSONObject.quote(result)})")
        }
    }

    companion object {
        const val NAME = "AppBridge"

        fun dispatchNotify(webView: WebView, json: String) = callPage(webView, "onAppNotify", json)

        fun dispatchUpdateType(webView: WebView, type: String) = callPage(webView, "onAppUpdate", type)

        /** Asks the page to take the back key; [callback] gets whether it did. */
        fun checkBack(webView: WebView, callback: JsValueCallback<Boolean>) =
            webView.evaluateJavascript("typeof onAppBack === 'function' && onAppBack() === true") {
                callback.onValue(it == "true")
            }

        fun pauseWeb(webView: WebView) {
            webView.onPause()
            callPage(webView, "onAppPause", null)
        }

        fun resumeWeb(webView: WebView) {
            webView.onResume()
            callPage(webView, "onAppResume", null)
        }

        private fun callPage(webView: WebView, function: String, arg: String?) =
            evaluate(webView, "typeof $function === 'function' && $function(${arg?.let { JSONObject.quote(it) }.orEmpty()})")

        private fun evaluate(webView: WebView, js: String) =
            BasicApplication.runOnMainThread { webView.evaluateJavascript(js, null) }
    }
}
