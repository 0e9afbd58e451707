package pay

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import bridge.JsBridge
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.promote.page.PromoteContainerFragment
import com.obnotro.lemon.embassy.promote.page.PromoteNewCardFragment
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.zalreria.traditional.web.WebActivity
import config.FeatureFlags
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

/** The way to the paywall: the signed-in start, the New feed, the offer pages and their pay button. */
abstract class PayTestBase : AppTest() {
    lateinit var main: MainIndexActivity
    val base get() = FeatureFlags.baseUrl

    /** Signs in, starts the app's launcher, opens the home tab's New feed and returns its list once rows show. */
    fun newFeed(): RecyclerView {
        signIn()
        main = next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)
        val home = { main.supportFragmentManager.fragments.firstOrNull { it is PromoteContainerFragment }?.view }
        waitUntil { home()?.let { views(it) }?.any { it is TextView && it.text == "New" } == true }
        views(home()!!).first { it is TextView && it.text == "New" }.performClick()
        val page = { (main.supportFragmentManager.fragments.first { it is PromoteContainerFragment }).childFragmentManager.fragments.firstOrNull { it is PromoteNewCardFragment }?.view }
        waitUntil { page() != null }
        val list = page()!!.findViewById<RecyclerView>(R.id.rv_store_promote)
        // A host's card, not the empty view the list shows until the feed arrives.
        waitUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_promote_new_no_vip) != null }
        return list
    }

    fun row(list: RecyclerView, position: Int = 0): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    fun blurred(list: RecyclerView) = row(list).findViewById<View>(R.id.iv_promote_new_no_vip).visibility == View.VISIBLE

    /** Waits for [from] to open a web page, starts it and checks that it loads [url] (an offer page with its query). */
    fun offer(from: Activity, url: String): WebActivity {
        val page = next(from, WebActivity::class.java)
        val loaded = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(url))
        return page
    }

    /** Taps the offer page's button for [sku] (its pay(), the bridge action "pay") and returns the answer to its paid(). */
    fun pay(page: WebActivity, sku: String): JSONObject {
        val web = shadowOf(page.findViewById<WebView>(R.id.webview))
        (web.getJavascriptInterface(JsBridge.NAME) as JsBridge).postJsEvent("""{"action":"pay","params":{"skuId":"$sku"}}""", "paid")
        val call = "window[\"paid\"]("
        var js = ""
        waitUntil { web.lastEvaluatedJavascript?.also { js = it }?.contains(call) == true }
        return JSONObject(JSONObject("{\"v\":" + js.substringAfter("&& $call").removeSuffix(")") + "}").getString("v"))
    }

    /** The signed-in user's vip, first charge, balance on the backend stand-in. */
    fun account() = BackendServer.state { users.first { it.userName == "demo@example.com" }.let { Triple(it.vip, it.firstCharge, it.balance) } }

    /** The analytics events the app sent, as the backend stand-in received them. */
    fun events() = BackendServer.state { events.toList() }
}
