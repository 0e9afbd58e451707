/*
 * Hosts an H5 page in a WebView with a JavaScript bridge, a title bar and a loading view. setTheme
 * sets the transparent and fullScreen flags from the windowType query parameter of the "url"
 * extra, initParam stores that url and its query-free form, and initView uses all of them to pick
 * the first loading view and load the page. While the page loads, the WebViewClient records
 * failures in loadFailed and loadState, and onPageFinished turns them into an error view or
 * reveals the content. The page drives the title, colors, back button and status bar mode through
 * the view model's LiveData, and the activity sends link results, notifications and update types
 * back through JsBridge.
 */
package com.zalreria.traditional.web

import a7.ResourceStrings
import a7.MessageDialog
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProviders

import c7.LinkOpener
import com.obnotro.boob.R
import com.zalreria.traditional.basic.AppViewModelFactory
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.data.model.home.WebNotifyEventModel
import com.zalreria.traditional.databinding.JsWebActivityBinding
import com.zalreria.traditional.web.jsondata.ResultModel

import storage.CodecHelper
import storage.H5Manager
import statusbar.StatusBarHelper

import bridge.JsBridge
import s6.JsEvent
import util.BundleExt
import util.CollectionUtils
import util.JsonUtils
import util.JumpLinkParser
import util.NetworkMonitor
import util.StringUtils

/**
 * 内嵌 H5 页面容器。
 *
 * <p>注入 JsBridge，并响应 H5 对标题栏、背景色、文字颜色和返回行为的控制。
 */
class WebActivity : BaseActivity<JsWebActivityBinding, WebViewModel>() {
    /**
     * Taken from the "url" extra in both setTheme and initParam; initView and onDestroy use it
     * with !!, so the activity must be started with a non-empty url.
     */
    private var originUrl: String? = null
    /**
     * Set by onPageStarted when offline and by onReceivedError; onPageFinished reads it and
     * showWebContent resets it.
     */
    private var loadFailed = false
    /**
     * Becomes true on the first onPageFinished and is never reset; the progress dialog's back key
     * handler only closes the activity while it is still false.
     */
    private var pageFinished = false

    /**
     * 加载状态码，取值与 [updateLoadingView] 的状态一致。
     */
    private var loadState = 0
    /**
     * Set by setTheme for windowType "fullTrans"; initView then starts in state 5, which hides the
     * WebView, loading view and title bar background.
     */
    private var transparent = false
    private var fullScreen = false

    /**
     * Created once and reused for every SSL error, so repeated errors never stack several dialogs.
     */
    private var sslErrorDialog: MessageDialog? = null
    /**
     * Replaced on each SSL error; the dialog buttons read this field, so they act on the most
     * recent handler, not the one present when the dialog was built.
     */
    private var sslErrorHandler: SslErrorHandler? = null
    /**
     * Url without its query string, used as the "url" value in the page and load tracking
     * parameters.
     */
    private var urlWithoutQuery: String? = null
    /**
     * Set in onPageStarted; onPageFinished subtracts it to get the load time in milliseconds.
     */
    private var loadStartTime: Long = 0

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.js_web_activity

    override fun getMenuResId(): Int = 0

    override fun initView() {
        // Runs before loadUrl below, so a new H5 version is never served from the old cache.
        clearCacheIfVersionChanged()
        binding!!.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding!!.webview.settings.domStorageEnabled = true
        binding!!.webview.settings.saveFormData = false
        binding!!.webview.settings.savePassword = false
        binding!!.webview.settings.javaScriptEnabled = true
        binding!!.webview.setWebViewClient(webViewClient)
        binding!!.webview.setWebChromeClient(webChromeClient)
        // The bridge posts page requests to the view model, whose LiveData observeViewModel
        // handles.
        binding!!.webview.addJavascriptBridge(JsBridge(viewModel!!), null)
        // Only one initial view is chosen: state 5 wins over state 6 if both flags were set,
        // otherwise state 1 shows the normal loading view.
        if (transparent) {
            updateLoadingView(5)
        } else if (fullScreen) {
            updateLoadingView(6)
        } else {
            updateLoadingView(1)
        }
        binding!!.webview.loadUrl(originUrl!!)
        JumpLinkParser.onLoad(originUrl!!)
    }

    override fun initParam() {
        originUrl = BundleExt.getBundleString(intent.extras, "url")
        if (StringUtils.isNotEmpty(originUrl)) {
            val i = originUrl?.indexOf("?")
            urlWithoutQuery = if (i == null || i != -1) {
                originUrl?.substring(0, i!!)
            } else {
                originUrl
            }
        }
    }

    private fun clearCacheIfVersionChanged() {
        // Compares the stored H5 version with the current one; an empty current version never
        // clears anything.
        val version = H5Manager.read(CodecHelper.h5VersionKey())
        val h5Version = CommonParams.h5Version
        if (StringUtils.isNotEmpty(h5Version) && h5Version != version) {
            clearWebCache(binding!!.webview)
            // Saving the new version means the clear runs only once per version change, not on
            // every launch.
            H5Manager.save(CodecHelper.h5VersionKey().withValue(h5Version))
        }
    }

    private fun clearWebCache(view: WebView) {
        view.clearCache(true)
        view.clearHistory()
        view.clearFormData()
    }

    override fun observeViewModel() {
        // Each bridge event is opened by LinkOpener, and its ResultModel is serialized and
        // returned to the page through the event's callback when one is present.
        viewModel!!.jsEventLiveData.observe(this) { event: JsEvent ->
            LinkOpener.dispatch(
                this@WebActivity,
                event.data
            ) { result: ResultModel<*> -> event.callback?.onResult(result.toJsonStr()) }
        }

        // Notifications are serialized to JSON and pushed into the page through the bridge.
        viewModel!!.notifyLiveData.observe(this) { event: WebNotifyEventModel<*> ->
            val json = JsonUtils.toJson(event)
            JsBridge.dispatchNotify(binding!!.webview, json)
        }

        viewModel!!.uiState.title.observe(this) { title: String? ->
            if (title.isNullOrEmpty()) return@observe
            binding!!.titleBar.titleText.text = title
        }

        viewModel!!.uiState.backgroundColor.observe(this) { backgroundColor: String? ->
            val color = ResourceStrings.parseColor(backgroundColor)
            if (color != null) {
                binding!!.titleBar.backgroundView.setBackgroundColor(color)
            }
        }

        viewModel!!.uiState.textColor.observe(this) { textColor: String? ->
            val color = ResourceStrings.parseColor(textColor)
            if (color != null) {
                binding!!.titleBar.titleText.setTextColor(color)
            }
        }

        // INVISIBLE rather than GONE, so the button keeps its space in the title bar layout.
        viewModel!!.uiState.backDisabled.observe(this) { hidden: Boolean ->
            binding!!.titleBar.backButton.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        }

        // An empty mode shows the title bar, "fullScreen" hides it and enters full screen, and
        // "fullTrans" hides it and makes the status bar, WebView, container and root transparent
        // (0 is a fully transparent color); any other value changes nothing.
        viewModel!!.uiState.statusBarMode.observe(this) { mode: String? ->
            if (TextUtils.isEmpty(mode)) {
                binding!!.titleBar.root.visibility = View.VISIBLE
            } else if ("fullScreen" == mode) {
                StatusBarHelper.enterFullScreen(this)
                ResourceStrings.setFullScreen(this, true)
                binding!!.titleBar.root.visibility = View.GONE
            } else if ("fullTrans" == mode) {
                binding!!.titleBar.root.visibility = View.GONE
                setTransparentStatusBar(this)
                binding!!.webview.setBackgroundColor(0)
                binding!!.container.setBackgroundColor(0)
                binding!!.root.setBackgroundColor(0)
            }
        }

        // Routes the title bar back button through onBackPressed, so JS back handling and WebView
        // history apply to it as well.
        binding!!.titleBar.backButton.setOnClickListener { onBackPressed() }
    }

    private fun buildPageParams(): Map<String, Any?> {
        val envInfoParams: MutableMap<String, Any?> = HashMap()
        envInfoParams["url"] = urlWithoutQuery
        return envInfoParams
    }

    private fun buildLoadParams(loadTime: Long, error: Boolean): Map<String, Any?> {
        val envInfoParams: MutableMap<String, Any?> = HashMap()
        envInfoParams["url"] = urlWithoutQuery
        envInfoParams["loadTime"] = loadTime
        envInfoParams["isError"] = error
        return envInfoParams
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Reports event "E00319" with the load time and error flag on every finished load,
        // including failed ones.
        override fun onPageFinished(view: WebView, url: String) {
            val loadTime: Long =
                System.currentTimeMillis() - loadStartTime
            onEvent(
                "E00319",
                JsonUtils.toJson(buildLoadParams(loadTime, loadFailed))
            )
            hideLoading()
            pageFinished = true
            // loadState 3 or 4 shows its own view; any other failure shows the generic error in
            // state 2. Example: onReceivedError with ERROR_CONNECT sets loadState 4, so
            // showTimeout is used.
            if (loadFailed && loadState != 3 && loadState != 4) {
                updateLoadingView(2)
            } else if (loadState == 2) {
                updateLoadingView(2)
            } else if (loadState == 3) {
                updateLoadingView(3)
            } else if (loadState == 4) {
                updateLoadingView(4)
            } else {
                // 展示H5内容
                showWebContent()
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Each new navigation resets the failure state, so an error from a previous page never
            // carries over.
            loadStartTime = System.currentTimeMillis()
            loadFailed = false
            loadState = 0
            // When there is no connection the load is marked failed up front with the generic
            // error state 2, even if WebView reports no error.
            if (!NetworkMonitor.isConnected()) {
                // 网络不可用
                loadState = 2
                loadFailed = true
            }
        }

        override fun onReceivedError(
            webView: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            loadFailed = true
            // File-not-found maps to state 3 (showNetworkError), connection errors to state 4
            // (showTimeout), and every other code to state 2 (showError).
            when (errorCode) {
                WebViewClient.ERROR_FILE_NOT_FOUND -> {
                    loadState = 3
                }

                WebViewClient.ERROR_CONNECT -> {
                    loadState = 4
                }

                else -> {
                    loadState = 2
                }
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            showSslErrorDialog(handler)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // 按链接类型判断是否交由 LinkOpener 打开，否则由 WebView 默认加载。
            val link = LinkOpener.Link(request.url.toString(), 2)
            val path = link.uri.path
            // Type 0 links stay in the WebView; type 1 links are sent to LinkOpener only when
            // their path matches; higher types always go to LinkOpener.
            if (link.type >= 1
                && (link.type != 1 || LinkOpener.matches(path, 1))
            ) {
                LinkOpener.open(view.context, request.url.toString(), null)
                // Returning true stops the WebView from loading the url itself.
                return true
            }
            return false
        }
    }

    private fun setTransparentStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.setBackgroundColor(Color.TRANSPARENT)
        // The layout flags let content draw under the transparent status bar while keeping insets
        // stable.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun updateLoadingView(state: Int) {
        // State 5 hides every view and only installs the back key listener on the progress dialog;
        // all other states show the loading view in place of the WebView.
        if (state == 5) {
            binding!!.titleBar.backgroundView.visibility = View.GONE
            binding!!.webview.visibility = View.GONE
            binding!!.loadingView.visibility = View.GONE
            setupBackKeyListener()
        } else {
            binding!!.loadingView.visibility = View.VISIBLE
            binding!!.webview.visibility = View.GONE
            when (state) {
                1 -> {
                    binding!!.loadingView.showLoading()
                }

                2 -> {
                    binding!!.loadingView.showError()
                }

                3 -> {
                    binding!!.loadingView.showNetworkError()
                }

                4 -> {
                    binding!!.loadingView.showTimeout()
                }

                // Same as state 1 but also hides the title bar background for full screen pages.
                6 -> {
                    binding!!.titleBar.backgroundView.visibility = View.GONE
                    binding!!.loadingView.showLoading()
                }

                else -> {}
            }
        }
    }

    private fun showSslErrorDialog(mHandler: SslErrorHandler) {
        // No dialog is shown once the activity is destroyed, and the handler is not stored either.
        if (isDestroyed) {
            return
        }
        sslErrorHandler = mHandler
        if (sslErrorDialog == null) {
            sslErrorDialog = MessageDialog(this)
            sslErrorDialog!!.setPositiveButton(null) {
                sslErrorDialog!!.dismiss()
                sslErrorHandler?.proceed()
            }
            sslErrorDialog!!.setNegativeButton(null) {
                sslErrorDialog!!.dismiss()
                sslErrorHandler?.cancel()
                // Declining also closes the activity.
                finish()
            }
            sslErrorDialog!!.setMessage(R.string.web_ssl_error)
        }
        if (!sslErrorDialog!!.isShowing) {
            sslErrorDialog!!.show()
        }
    }

    override fun setupBackKeyListener() {
        super.setupBackKeyListener()
        // The key listener is attached to progressDialog, which must already exist when this runs.
        progressDialog!!.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK
                && null != progressDialog && progressDialog!!.isShowing
                && !pageFinished
            ) {
                hideLoading()
                finish()
                return@setOnKeyListener true
            }
            false
        }
    }

    private fun showWebContent() {
        // Clears the failure flag so it does not affect the next navigation.
        loadFailed = false
        binding!!.webview.setBackgroundColor(Color.TRANSPARENT)
        binding!!.webview.visibility = View.VISIBLE
        binding!!.loadingView.visibility = View.GONE
        binding!!.loadingView.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result is replaced by an empty Intent so the extra lookup has an Intent to read
        // from.
        val result = data ?: Intent()
        val updateType: String = BundleExt.getStringExtra(result, "markUpdateType")
        // Only a non-empty "markUpdateType" is forwarded to the page.
        if (!TextUtils.isEmpty(updateType)) {
            JsBridge.dispatchUpdateType(binding!!.webview, updateType)
        }
    }

    override fun onBackPressed() {
        if (CollectionUtils.isNull(viewModel!!.uiState)) {
            super.onBackPressed()
            return
        }
        //禁用后退键
        val disabled: Boolean = BundleExt.getBooleanOrDefault(viewModel!!.uiState.backDisabled.value, false)
        //是否交由 js 处理返回
        val pending: Boolean = BundleExt.getBooleanOrDefault(viewModel!!.uiState.jsBackPending.value, false)
        // Back is checked in order: disabled swallows the press, a pending JS handler receives it,
        // WebView history goes back one page, and only then does the activity close.
        if (disabled) {
            return
        }
        if (pending) {
            // The page decides what back does; the activity neither navigates nor closes here.
            JsBridge.checkBack(binding!!.webview) { handled: Boolean? -> handled!! }
            return
        }
        if (binding!!.webview.canGoBack()) {
            binding!!.webview.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        JumpLinkParser.onUnload(originUrl!!)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        JsBridge.pauseWeb(binding!!.webview)
        // Ends tracking of page "P00025" under the url without its query, matching the start in
        // onResume.
        onPageEnd("P00025", buildPageParams())
    }

    override fun onResume() {
        super.onResume()
        // Resumes the page and starts tracking "P00025" again each time the activity returns to
        // the foreground.
        JsBridge.resumeWeb(binding!!.webview)
        onPageStart("P00025", buildPageParams())
    }

    override fun setTheme(resid: Int) {
        // Reads the url here as well, because the theme depends on its windowType query parameter.
        originUrl = BundleExt.getBundleString(intent.extras, "url")
        val originUri: Uri = Uri.parse(originUrl)
        val windowType = BundleExt.getString(JumpLinkParser.parseQuery(originUri), "windowType")
        // "fullTrans" uses the transparent theme and returns early; "fullScreen" only sets its
        // flag and keeps the app theme.
        if ("fullTrans" == windowType) {
            transparent = true
            super.setTheme(R.style.TransparentTheme)
            return
        } else if ("fullScreen" == windowType) {
            fullScreen = true
        }
        super.setTheme(R.style.AppTheme)
    }

    override fun createViewModel(): WebViewModel {
        // Builds the view model through the app factory, so it lasts across configuration changes
        // of this activity.
        return ViewModelProviders.of(
            this, AppViewModelFactory.getInstance(
                application
            )
        )[WebViewModel::class.java]
    }

    private class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    private val webChromeClient: WebChromeClient =
        ProgressChromeClient()

    /**获取源始url*/
    fun getOriginUrl(): String? {
        return originUrl
    }

    companion object Launcher {
        val tag = WebActivity::class.java.simpleName

        /**
         * 打开内嵌 Web 容器并加载指定 URL。
         */
        fun start(context: Context, url: String) {
            startWithParams(context, url)
        }

        /**
         * 打开 Web 容器，可附带路由参数。
         */
        fun startWithParams(
            context: Context, url: String, routeParams: HashMap<String, String>? = null
        ) {
            // An empty url does nothing, so the activity is never started without a url.
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            if (routeParams != null) {
                // Route params go into the "params" extra only when given.
                intent.putExtra("params", routeParams)
            }
            // From an Activity the container starts with request code 10005 so the caller gets the
            // result; other contexts start it without one.
            if (context is Activity) {
                context.startActivityForResult(intent, 10005)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
