/*
 * The paywall. For the page code (P000xx) of the screen a VIP or first-charge check stopped, it
 * opens the VIP offer or, about a host, the recharge offer, and logs the event (EventReporter). The
 * offer pages are the init config's configCollection.rechargeUrl: [0] the recharge offer, [1] the
 * VIP offer; they get pageCode (and source, userId) as query parameters and start a purchase
 * through the bridge action "pay". With closePage the page code is posted on RxBus, and the screen
 * waiting for it (the call screens wait for P00030) closes.
 */
package analytics

import android.content.Context
import app.session.InitConfigStore
import app.util.EventReporter
import bus.RxBus
import c7.LinkOpener
import util.JsonUtils
import util.JumpLinkParser

object Analytics {
    private const val RECHARGE = 0
    private const val VIP = 1

    /** Opens the VIP offer for [pageCode]. */
    fun trackEvent(context: Context?, pageCode: String, closePage: Boolean) =
        openOffer(context, VIP, pageCode, emptyMap(), closePage)

    /** Opens the recharge offer for [pageCode], reached from [source] about the host [userId]. */
    fun trackUserEvent(context: Context?, source: String, userId: String?, pageCode: String, closePage: Boolean) =
        openOffer(context, RECHARGE, pageCode, mapOf("source" to source, "userId" to userId), closePage)

    /** Opens [url], a web page (WebActivity) or an app link. */
    fun openPage(context: Context?, url: String?) {
        if (!url.isNullOrBlank()) LinkOpener.open(context, JumpLinkParser.parse(url), null)
    }

    private fun openOffer(context: Context?, offer: Int, pageCode: String, params: Map<String, String?>, closePage: Boolean) {
        val query = params + ("pageCode" to pageCode)
        EventReporter.getInstance().reportClick(
            pageCode, "click", JsonUtils.toJson(query + ("offer" to if (offer == VIP) "vip" else "recharge"))
        )
        val url = InitConfigStore.getInstance().initModel?.configCollection?.rechargeUrl?.getOrNull(offer)
        if (url != null) openPage(context, JumpLinkParser.parse(url, query))
        if (closePage) RxBus.getInstance().post(pageCode)
    }
}
