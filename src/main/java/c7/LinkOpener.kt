package c7

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bridge.handlers.BridgeRoutes
import bridge.BridgeCallback
import com.zalreria.traditional.web.WebActivity
import com.zalreria.traditional.web.jsondata.ResultModel
import util.JsonUtils
import util.Logger
import java.io.Serializable

/**
 * Opens links and runs bridge actions. A web page opens in WebActivity. An app link (scheme
 * [SCHEME], as the manifest declares it) whose path names a bridge action runs that action with
 * its query as params; any other app link goes to the app's own link entry. Other schemes go to
 * the app that handles them.
 */
object LinkOpener {
    private const val SCHEME = "boob"

    /** The level (RouteJson.hit's flag) of the app's own callers and of pages' calls: every action. */
    private const val TRUSTED = 3

    /** [url] as seen from a source trusted at [level]. */
    class Link(url: String, val level: Int) {
        val uri: Uri = Uri.parse(url)

        /** 0 a page the WebView loads, 1 an app link, 2 a link for another app. */
        val type: Int = when (uri.scheme?.lowercase()) {
            SCHEME -> 1
            null, "http", "https", "about", "file", "data", "javascript" -> 0
            else -> 2
        }
    }

    /** The app link [path] names a bridge action admitted at [level]. */
    fun matches(path: String?, level: Int): Boolean =
        BridgeRoutes.routes.hit(path.orEmpty().trim('/'), level)

    /** Opens [url]; a bridge action it runs answers [callback], if any. */
    fun open(ctx: Context?, url: String?, callback: BridgeCallback?) {
        if (ctx == null || url.isNullOrBlank()) return
        val link = Link(url, TRUSTED)
        if (link.type == 0) {
            WebActivity.start(ctx, url)
        } else if (link.type == 1 && matches(link.uri.path, link.level)) {
            val params = HashMap<String, Serializable>()
            link.uri.queryParameterNames.forEach { params[it] = link.uri.getQueryParameter(it).orEmpty() }
            BridgeRoutes.routes.getAction(link.uri.path.orEmpty().trim('/'))
                .handle(ctx, url, params, callback ?: BridgeCallback {})
        } else {
            val intent = Intent(Intent.ACTION_VIEW, link.uri)
            if (link.type == 1) intent.setPackage(ctx.packageName)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error("LinkOpener", "no app opens $url")
            }
        }
    }

    /** Runs a page's call `{"action": name, "params": {...}}`; the answer goes to [callback]. */
    fun dispatch(ctx: Context?, payload: String?, callback: BridgeCallback) {
        val call = JsonUtils.toMap(payload)
        val action = call?.get("action")?.toString()
        if (ctx == null || action == null || !BridgeRoutes.routes.hit(action, TRUSTED)) {
            callback.onResult(ResultModel.fail("-1", "unknown action $action"))
            return
        }
        val params = HashMap<String, Serializable>()
        (call["params"] as? Map<*, *>)?.forEach { (k, v) -> if (k != null && v is Serializable) params[k.toString()] = v }
        BridgeRoutes.routes.getAction(action).handle(ctx, payload, params, callback)
    }
}
