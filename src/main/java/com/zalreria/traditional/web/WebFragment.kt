/*
 * Shows one web page in a WebView and maps the outcome of loading it onto a status view. initParam
 * reads the url argument set by newInstance and derives baseUrl without its query. initView, which
 * needs that url, clears web storage when the H5 version has changed, configures the WebView,
 * shows the loading status and loads the page. The WebViewClient shares hasError and errorType
 * across onPageStarted, onReceivedError and onPageFinished, and onPageFinished then picks an error
 * view or the content. Events from the view model are handled here: JS events go through
 * LinkOpener with the result returned to the page, and notify events are serialized and pushed
 * into the page.
 */
package com.zalreria.traditional.web

import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import a7.MessageDialog
import bridge.BridgeCallback
import c7.LinkOpener
import com.obnotro.boob.R
import com.zalreria.traditional.basic.AppViewModelFactory
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.data.model.home.WebNotifyEventModel
import com.zalreria.traditional.databinding.JsWebFragmentBinding
import com.zalreria.traditional.web.jsondata.ResultModel
import storage.CodecHelper
import storage.H5Manager
import bridge.JsBridge
import s6.JsEvent
import util.JsonUtils
import util.Logger
import util.NetworkMonitor
import util.StringUtils
/**
 * Fragment 框架
 */
class WebFragment : BaseFragment<JsWebFragmentBinding, WebViewModel>() {
    /**
     * 地址
     */
    private var url: String? = null

    /**
     * 判断页面加载是否报错
     */
    private var hasError = false

    /**
     * 错误类型
     */
    private var errorType = 0

    /**
     * https错误处理
     */
    private var sslDialog: MessageDialog? = null

    private var baseUrl: String? = null
    /**
     * Set in onPageStarted; onPageFinished subtracts it to get the load time in milliseconds.
     */
    private var pageStartTime = 0L

    /**
     * WebView客户端
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Runs after any errors for the load, so errorType holds the final cause; for example,
        // ERROR_FILE_NOT_FOUND leaves 3 and gives the not-found view, no network at start leaves 2
        // and gives the generic error view, and no error shows the content.
        override fun onPageFinished(webView: WebView, url: String) {
            val time = System.currentTimeMillis() - pageStartTime
            onEvent("E00320", JsonUtils.toJson(getPageParams(time, hasError)))
            hideLoading()
            if (hasError && errorType != 3 && errorType != 4) {
                applyStatus(2)
            } else {
                when (errorType) {
                    2 -> applyStatus(2)
                    3 -> applyStatus(3)
                    4 -> applyStatus(4)
                    else -> showContent()
                }
            }
        }

        override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
            // Each new load clears the previous error state, so a successful reload shows the
            // content.
            pageStartTime = System.currentTimeMillis()
            hasError = false
            errorType = 0
            //如果页面开始加载的时候没有网，则标记为加载错误
            if (!NetworkMonitor.isConnected()) {
                errorType = 2
                hasError = true
            }
        }

        override fun onReceivedError(
            webView: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            hasError = true
            // Maps the WebView error code to applyStatus values; every code other than the two
            // listed becomes the generic error 2.
            errorType = when (errorCode) {
                WebViewClient.ERROR_FILE_NOT_FOUND -> 3
                WebViewClient.ERROR_CONNECT -> 4
                else -> 2
            }
        }

        override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
            // The handler is answered only from the dialog buttons, so the load waits until the
            // user chooses.
            showSslErrorDialog(sslErrorHandler)
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView,
            webResourceRequest: WebResourceRequest
        ): Boolean {
            var isIntercept = false
            val link = LinkOpener.Link(webResourceRequest.url.toString(), 2)
            // Traced on the link's type: below 1, the WebView loads the URL itself; at 1, it is
            // taken over only when its path passes LinkOpener.matches with 1; at 2 or more, it is
            // always taken over.
            if (link.type >= 1 && (link.type != 1 || LinkOpener.matches(link.uri.path, 1))) {
                LinkOpener.open(webView.context, webResourceRequest.url.toString(), null)
                // Returning true stops the WebView from loading a URL that LinkOpener has already
                // opened.
                isIntercept = true
            }
            return isIntercept
        }
    }

    /**
     * Parameters for the page start and end events; baseUrl leaves out the query, so one page
     * reports the same url whatever its query.
     */
    private fun getBaseParams(): Map<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        params["url"] = baseUrl
        return params
    }

    /**
     * Parameters for the load-finished event: the url without query, the elapsed milliseconds and
     * the error flag.
     */
    private fun getPageParams(time: Long, isError: Boolean): Map<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        params["url"] = baseUrl
        params["loadTime"] = time
        params["isError"] = isError
        return params
    }

    private val chromeClient: ChromeClient? = ChromeClient()
    override fun createViewModel(): WebViewModel {
        val factory = AppViewModelFactory
            .getInstance(BasicApplication.getInstance())
        return ViewModelProviders.of(this, factory)[WebViewModel::class.java]
    }

    // 1: 加载中, 2: 加载出错, 3: 页面不存在, 4: 连接失败
    private fun applyStatus(status: Int) {
        // Any value other than 1 to 4 only makes the status view visible without changing what it
        // shows.
        binding!!.statusView.visibility = View.VISIBLE
        when (status) {
            1 -> binding!!.statusView.showLoading()
            2 -> binding!!.statusView.showError()
            3 -> binding!!.statusView.showNotFound()
            4 -> binding!!.statusView.showNetworkError()
            else -> {
            }
        }
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.js_web_fragment
    }

    private fun showSslErrorDialog(sslErrorHandler: SslErrorHandler) {
        // The dialog needs a context, which requireContext only gives while the fragment is
        // attached.
        if (!isAdded) {
            return
        }
        // Created once and reused for later SSL errors.
        if (null == sslDialog) {
            sslDialog = MessageDialog(requireContext())
            sslDialog!!.setMessage(R.string.web_ssl_error)
        }
        // The buttons are rebound on every call, so they answer the handler of the latest error.
        sslDialog!!.setPositiveButton(null) { onSslAffirm(sslErrorHandler, it) }
        sslDialog!!.setNegativeButton(null) { onSslCancel(sslErrorHandler, it) }
        // A dialog already on screen is kept rather than shown a second time.
        if (!sslDialog!!.isShowing) {
            sslDialog!!.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // binding is read only while the fragment has a view; otherwise the WebView is not paused
        // and no event is sent.
        if (null != view) {
            val webView = binding!!.webview
            JsBridge.pauseWeb(webView)
            // Pairs with onPageStart in onResume to report the time spent on the page.
            onPageEnd("P00031", getBaseParams())
        }
    }

    override fun onResume() {
        super.onResume()
        if (null != view) {
            val webView = binding!!.webview
            JsBridge.resumeWeb(webView)
            onPageStart("P00031", getBaseParams())
        }
    }

    override fun initView() {
        // Runs before loadUrl, so a changed H5 version clears the old cache before the first load.
        syncH5Version()
        val webView = binding!!.webview
        //返回缓存模式（默认）
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        //开启本地存储
        webView.settings.domStorageEnabled = true
        //表单数据
        webView.settings.saveFormData = false
        webView.settings.savePassword = false
        //支持js
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        val jsBridge = JsBridge(viewModel!!)
        webView.addJavascriptBridge(jsBridge, null)

        //加载数据
        applyStatus(1)
        // The loading status stays until onPageFinished replaces it; with no url, nothing is
        // loaded and the loading status remains.
        val pageUrl = url ?: return
        webView.loadUrl(pageUrl)
    }

    private fun showContent() {
        hasError = false
        // Reveals the WebView and hides the status view; the transparent background lets whatever
        // is behind the WebView show through areas the page leaves unpainted.
        binding!!.webview.setBackgroundColor(Color.TRANSPARENT)
        binding!!.webview.visibility = View.VISIBLE
        binding!!.statusView.visibility = View.GONE
        binding!!.statusView.hide()
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun initParam() {
        // requireArguments throws if the fragment has no arguments; newInstance always supplies
        // them under the same "url" key.
        url = requireArguments().getString("url")
        if (StringUtils.isNotEmpty(url)) {
            val i = url!!.indexOf("?")
            // Cuts at the first '?', so "page.html?id=5" gives "page.html"; a null or empty url
            // leaves baseUrl null.
            baseUrl = if (i != -1) {
                url!!.substring(0, i)
            } else {
                url
            }
        }
    }

    override fun observeViewModel() {
        val webViewModel = viewModel!!
        // The fragment itself is the lifecycle owner, so events are delivered only while it is
        // started.
        webViewModel.jsEventLiveData.observe(this, { jsEvent: JsEvent -> handleJsEvent(jsEvent) })
        webViewModel.notifyLiveData.observe(this, { t: WebNotifyEventModel<*>? ->
            pushNotifyEvent(t)
        })
    }

    private fun handleJsEvent(jsEvent: JsEvent) {
        // LinkOpener acts on the event data; whatever result it reports is turned into JSON,
        // logged and handed to the page's callback, and an event without a callback is only
        // logged.
        LinkOpener.dispatch(context, jsEvent.data, object : BridgeCallback {
            override fun onResult(resultModel: ResultModel<*>) {
                //操作JS回调 默认处理
                val result = resultModel.toJsonStr()
                Logger.log(TAG, "-->jsEvent:$result")
                jsEvent.callback?.onResult(result)
            }
        })
    }

    private fun pushNotifyEvent(webNotifyEvent: WebNotifyEventModel<*>?) {
        // The whole model is serialized to JSON and delivered to the page through the bridge.
        val event = JsonUtils.toJson(webNotifyEvent)
        JsBridge.dispatchNotify(binding!!.webview, event)
    }

    private fun onSslAffirm(sslErrorHandler: SslErrorHandler, v: View) {
        // Dismisses the dialog first, then lets the load continue despite the certificate error.
        sslDialog!!.dismiss()
        sslErrorHandler.proceed()
    }

    private fun onSslCancel(sslErrorHandler: SslErrorHandler, v: View) {
        // Dismisses the dialog first, then cancels the load that hit the certificate error.
        sslDialog!!.dismiss()
        sslErrorHandler.cancel()
    }


    private fun syncH5Version() {
        // The stored version is the one whose cache is currently on disk.
        val version = H5Manager.read(CodecHelper.h5VersionKey())
        val h5Version = CommonParams.h5Version
        // An empty current version never triggers a clear.
        if (StringUtils.isNotEmpty(h5Version) &&
            h5Version != version
        ) {
            val webView = binding!!.webview
            clearWebCache(webView)
            // Saving after clearing means the clear happens once per version change.
            H5Manager.save(CodecHelper.h5VersionKey().withValue(h5Version))
        }
    }

    private fun clearWebCache(webView: WebView) {
        // true also removes the disk cache files, not only the in-memory cache.
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
    }

    companion object {
        private val TAG = WebFragment::class.java.simpleName
        fun newInstance(url: String?): WebFragment {
            val arguments = Bundle()
            // The key must match the one initParam reads.
            arguments.putString("url", url)
            val fragment = WebFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
