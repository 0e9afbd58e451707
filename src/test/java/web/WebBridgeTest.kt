/*
 * Drives the web page screen and fragment from the page's side: each test calls the JsBridge
 * object registered on the WebView directly, then reads the reply from the last JavaScript the
 * WebView evaluated. Pages open through WebActivity.start from a host activity, so result and tab
 * effects reach that host. Loads, errors, SSL failures and link taps are simulated by calling the
 * WebViewClient's callbacks by hand. Tests that need a user call signedIn() before opening the
 * page.
 */
package web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.session.InitConfigStore
import bridge.JsBridge
import bus.RxBus
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.data.model.home.WebNotifyEventModel
import com.zalreria.traditional.web.WebActivity
import com.zalreria.traditional.web.WebFragment
import config.FeatureFlags
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import permission.PermissionRequest
import testsupport.AppTest
import java.net.URL

/** Web pages and the JS bridge: the page side is driven through the bridge object the app registers. */
class WebBridgeTest : AppTest() {
    /**
     * The application context, used to reach the shadows of system services and to grant
     * permissions.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Tests compare the WebView's last loaded URL with this exact string.
     */
    private val page get() = FeatureFlags.baseUrl + "web/wallet"

    /** Opens the stand-in's wallet page from [host] as the app does. */
    private fun open(host: Activity = launch(Activity::class.java)): WebActivity {
        // start() only fires an intent from host; next() then brings up the WebActivity that
        // intent names.
        WebActivity.start(host, page)
        return next(host, WebActivity::class.java)
    }

    /**
     * findViewById on the activity searches the whole hierarchy, so this also finds the WebView
     * inside a WebFragment added to a plain FragmentActivity.
     */
    private fun web(a: Activity): ShadowWebView = shadowOf(a.findViewById<WebView>(R.id.webview))
    /**
     * The cast throws if nothing, or something other than a JsBridge, is registered under
     * JsBridge.NAME.
     */
    private fun bridge(a: Activity) = web(a).getJavascriptInterface(JsBridge.NAME) as JsBridge

    /** The answer the page's function [cb] was called with. */
    private fun answer(a: Activity, cb: String = "cb"): JSONObject {
        val call = "window[\"$cb\"]("
        var js = ""
        // Only the latest evaluated script is checked, so each test reads one answer before
        // posting the next action, and every action gets its own callback name.
        waitUntil { web(a).lastEvaluatedJavascript?.also { js = it }?.contains(call) == true }
        // The argument is a JSON string literal, e.g. window["cb"]("{\"code\":\"-1\"}"): the text
        // after "&& window[\"cb\"](", less the final ")", is "{\"code\":\"-1\"}"; wrapping it as
        // {"v": ...} lets JSONObject undo the escapes, and getString("v") yields {"code":"-1"},
        // parsed again.
        return JSONObject(JSONObject("{\"v\":" + js.substringAfter("&& $call").removeSuffix(")") + "}").getString("v"))
    }

    /** Signed in, with the init config the splash would have fetched (logout reads it). */
    private fun signedIn() {
        // The !! throws if the init call returns no data.
        InitConfigStore.getInstance().initModel = repository.appInit(HashMap())!!.blockingFirst().data
        signIn()
    }

    /**
     * Null unless the latest dialog is showing and holds a TextView whose text matches exactly.
     */
    private fun dialogShowing(text: String) = ShadowDialog.getLatestDialog()?.takeIf { d ->
        d.isShowing && views(d.window!!.decorView).any { (it as? TextView)?.text?.toString() == text }
    }

    @Test
    fun closeActionFinishesThePage() {
        val a = open()
        assertEquals(page, web(a).lastLoadedUrl)
        // idle() lets the main looper run the finish that the close action posts.
        bridge(a).postJsEvent("""{"action":"close"}""", "cb")
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun pageShowsOnceLoadedOrWhyNotAndANewWebVersionClearsTheCache() {
        // A new version string on each run makes the first open see an unseen web version; the
        // second open sees the same one and does not clear.
        CommonParams.h5Version = "h5-" + System.nanoTime()
        val a = open()
        assertTrue(web(a).wasClearCacheCalled())
        assertFalse(web(open()).wasClearCacheCalled())

        val view = a.findViewById<WebView>(R.id.webview)
        val status = a.findViewById<View>(R.id.loading_view)
        // The WebView stays hidden until a load finishes without error.
        assertEquals(View.GONE, view.visibility)
        web(a).webViewClient.onPageStarted(view, page, null)
        web(a).webViewClient.onPageFinished(view, page)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.GONE, status.visibility)

        // The error arrives between start and finish, so the finish shows the status view instead
        // of the page.
        @Suppress("DEPRECATION")
        web(a).webViewClient.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", page)
        web(a).webViewClient.onPageFinished(view, page)
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals(View.GONE, view.visibility)
        assertTrue(views(status).any { (it as? TextView)?.text?.isNotEmpty() == true })

        // A later load that succeeds shows the page again.
        web(a).webViewClient.onPageStarted(view, page, null)
        web(a).webViewClient.onPageFinished(view, page)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.GONE, status.visibility)
    }

    @Test
    fun getValueAnswersTheCachedValueAndUnknownActionsFail() {
        signedIn()
        val a = open()
        // The code comes back as the string "200"; data is itself a JSON string holding the cached
        // user.
        bridge(a).postJsEvent("""{"action":"getValue","params":{"key":"user_info"}}""", "cb")
        val value = answer(a)
        assertEquals("200", value.getString("code"))
        assertEquals("Demo", JSONObject(value.getString("data")).getString("nickName"))

        // Both an unknown action and an empty body answer code "-1".
        bridge(a).postJsEvent("""{"action":"nope"}""", "bad")
        assertEquals("-1", answer(a, "bad").getString("code"))
        bridge(a).postJsEvent("", "empty")
        assertEquals("-1", answer(a, "empty").getString("code"))
    }

    @Test
    fun getLocationAnswersCoordinatesOrWhyNot() {
        val a = open()
        // Without location permission the bridge adds a PermissionRequest.Asker fragment; denying
        // through it answers code "1000".
        bridge(a).postJsEvent("""{"action":"getLocation"}""", "denied")
        idle()
        val asker = a.supportFragmentManager.findFragmentByTag(PermissionRequest.Asker::class.java.name)!!
        @Suppress("DEPRECATION")
        asker.onRequestPermissionsResult(42, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("1000", answer(a, "denied").getString("code"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // With permission but both providers off, the answer is "1001".
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        bridge(a).postJsEvent("""{"action":"getLocation"}""", "off")
        assertEquals("1001", answer(a, "off").getString("code"))

        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With GPS on and a fix simulated, the answer carries the fix, so longitude must be 2.35.
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35; time = 1 })
        bridge(a).postJsEvent("""{"action":"getLocation"}""", "loc")
        val fix = answer(a, "loc")
        assertEquals("200", fix.getString("code"))
        assertEquals(2.35, JSONObject(fix.getString("data")).getDouble("longitude"), 1e-9)

        // Without a connection the app asks to turn location on and does not answer.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The location request is posted after the active network is cleared.
        bridge(a).postJsEvent("""{"action":"getLocation"}""", "none")
        idle()
        assertTrue(dialogShowing(a.getString(R.string.permission_please_turn_on_location_services)) != null)
        // No script calling window["none"] was the last one evaluated, so no answer came back.
        assertFalse(web(a).lastEvaluatedJavascript!!.contains("window[\"none\"]("))
    }

    @Test
    fun switchTabSwitchesTheMainScreensTab() {
        signedIn()
        val main = launch(MainIndexActivity::class.java)
        // Waits for all five bottom tabs; "goMineTab" must move the pager to index 4, the last.
        waitUntil { (main.binding.tabRecycler.adapter?.itemCount ?: 0) == 5 }
        val a = open(main)
        bridge(a).postJsEvent("""{"action":"switchTab","params":{"pageCode":"goMineTab"}}""", "cb")
        waitUntil { main.binding.viewPager.currentItem == 4 }
    }

    @Test
    fun requestHttpAnswersTheRawResponse() {
        signedIn()
        val a = open()
        // requestHttp returns the backend's reply as is, so the code is the integer 200, not a
        // string.
        bridge(a).requestHttp("""{"url":"/api/v1/wallet/info/getUserBalance","params":{}}""", "cb")
        val raw = answer(a)
        assertEquals(200, raw.getInt("code"))
        assertEquals(100.0, raw.getJSONObject("data").getDouble("userBalance"), 0.0)

        bridge(a).requestHttp("""{"url":"/api/v1/wallet/info/getUserBalance","method":"GET","params":{}}""", "get")
        // The same request sent as GET answers with msg "1000" instead of the response.
        assertEquals("1000", answer(a, "get").getString("msg"))
    }

    @Test
    fun uploadFilesStoresThemOnTheServer() {
        signedIn()
        val a = open()
        // The backend keeps each uploaded part and answers its /media/ URL; reading it back must
        // give "hello".
        bridge(a).uploadFiles("""{"files":[{"name":"file","fileName":"a.txt","mimeType":"text/plain","data":"aGVsbG8="}]}""", "up")
        val url = answer(a, "up").getJSONArray("data").getJSONObject(0).getString("url")
        assertEquals("hello", URL(url).readText())
    }

    @Test
    fun busNotifyAndActivityResultsReachThePage() {
        val a = open()
        // A bus event reaches the page as onAppNotify with a JSON string argument, unwrapped the
        // same way as in answer().
        RxBus.getInstance().post(WebNotifyEventModel<String>().apply { notifyId = "NOTIFY_MATCH_SUCCESS"; data = "20001" })
        waitUntil { web(a).lastEvaluatedJavascript!!.contains("onAppNotify(") }
        val sent = web(a).lastEvaluatedJavascript!!.substringAfter("onAppNotify(").removeSuffix(")")
        assertEquals("NOTIFY_MATCH_SUCCESS", JSONObject(JSONObject("{\"v\":$sent}").getString("v")).getString("notifyId"))

        // The second page is started for a result; its markUpdateType extra comes back to the
        // first page as onAppUpdate("balance"), guarded by a typeof check.
        WebActivity.start(a, FeatureFlags.baseUrl + "web/recharge")
        val started = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("markUpdateType", "balance"))
        idle()
        assertEquals("typeof onAppUpdate === 'function' && onAppUpdate(\"balance\")", web(a).lastEvaluatedJavascript)
    }

    @Test
    fun pageSetsTitleBarAndBackHandling() {
        val a = open()
        // "#FF0000" has no alpha, so the title colour is fully opaque red, 0xFFFF0000;
        // backDisabled makes the back press do nothing.
        bridge(a).setUiState("""{"title":"My wallet","textColor":"#FF0000","backDisabled":true}""")
        idle()
        val title = a.findViewById<TextView>(R.id.title_text)
        assertEquals("My wallet", title.text.toString())
        assertEquals(0xFFFF0000.toInt(), title.currentTextColor)
        a.onBackPressed()
        assertFalse(a.isFinishing)

        // "fullScreen" hides the title bar, and with back enabled again the back press finishes
        // the page.
        bridge(a).setUiState("""{"backDisabled":false,"statusBarMode":"fullScreen"}""")
        idle()
        assertEquals(View.GONE, a.findViewById<View>(R.id.title_bar).visibility)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun sslErrorDialogLetsTheUserProceed() {
        val a = open()
        var proceeded = false
        // Records whether the dialog's OK button let the load go on.
        val handler = object : SslErrorHandler() {
            override fun proceed() { proceeded = true }
        }
        web(a).webViewClient.onReceivedSslError(a.findViewById(R.id.webview), handler,
            SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, page))
        idle()
        val dialog = dialogShowing(a.getString(R.string.web_ssl_error))!!
        views(dialog.window!!.decorView).filterIsInstance<Button>().first { it.text == a.getText(android.R.string.ok) }.performClick()
        assertTrue(proceeded)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun appLinksRunExternalActionsOnly() {
        val a = open()
        // Builds a main-frame GET request with a user gesture and returns whether the client took
        // over the URL.
        fun follow(url: String) = web(a).webViewClient.shouldOverrideUrlLoading(a.findViewById(R.id.webview), object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // A web page and the switchTab link both return false and leave the page open; only the
        // close link returns true and finishes it after idle().
        assertFalse(follow(FeatureFlags.baseUrl + "web/help"))
        assertFalse(follow("boob://bridge/switchTab?pageCode=goMineTab"))
        assertFalse(a.isFinishing)
        assertTrue(follow("boob://bridge/close"))
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun fragmentPageGetsTheEnvAndAnswers() {
        val host = launch(FragmentActivity::class.java)
        // commitNow adds the fragment at once so its WebView is in the hierarchy before the
        // checks.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WebFragment.newInstance(page)).commitNow()
        idle()
        assertEquals(page, web(host).lastLoadedUrl)
        // getEnv answers synchronously, so no callback is needed.
        val env = JSONObject(bridge(host).getEnv())
        assertEquals("a", env.getString("platform"))
        assertEquals(2, env.getInt("nativeApiVer"))
        assertEquals("1.0", env.getString("verName"))
        bridge(host).postJsEvent("""{"action":"getValue","params":{"key":"none"}}""", "cb")
        val r = answer(host)
        assertEquals("200", r.getString("code"))
        // An unknown key still answers "200", but with no data field, so opt gives null.
        assertNull(r.opt("data"))
    }
}
