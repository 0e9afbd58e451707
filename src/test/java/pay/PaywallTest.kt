package pay

import android.view.View
import app.session.UserSession
import backend.BackendServer
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The paywall opens the offers, and the store's refusal reaches the page; nothing is granted. */
class PaywallTest : PayTestBase() {
    @Test
    fun newFeedTapOpensTheVipOfferWhereAnUnpaidPurchaseIsRefused() {
        val list = newFeed()
        assertTrue(blurred(list))
        row(list).performClick()
        val page = offer(main, base + "web/vip?pageCode=P00037")
        // The app reports its events in the background: they reach the backend in their own time.
        waitUntil { events().any { "\"P00037\"" in it && "\"offer\":\"vip\"" in it } }

        val answer = pay(page, "vip_month")
        assertEquals("1" to "User canceled", answer.getString("code") to answer.getString("msg"))
        // The product came from the SKU list the billing manager loaded from the init config (E00624: from that cache).
        waitUntil { events().any { "\"E00624\"" in it } }
        assertEquals(Triple(0, 0, 100), account())
        assertFalse(UserSession.getInstance().isVip)
        // The gate stays: the call button too leads to the offer.
        row(list).findViewById<View>(R.id.iv_promote_new_video_call).performClick()
        offer(main, base + "web/vip?pageCode=P00037")
    }

    @Test
    fun vipExpiryFromTheServerBringsTheGatesBack() {
        BackendServer.state { users.first { it.userName == "demo@example.com" }.apply { vip = 1; vipUntil = System.currentTimeMillis() + 86_400_000 } }
        val list = newFeed()
        assertFalse(blurred(list))
        row(list).performClick()
        assertEquals(AnchorPersonalCenterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The VIP runs out: the server says so (UP_EVENT_VIP_EXPIRE) at the next request, a refresh.
        BackendServer.state { users.first { it.userName == "demo@example.com" }.vipUntil = 1 }
        val refresh = generateSequence(list.parent) { it.parent }.first { it is SmartRefreshLayout } as SmartRefreshLayout
        refresh.autoRefresh()
        waitUntil { !UserSession.getInstance().isVip }
        refresh.autoRefresh()
        waitUntil { blurred(list) }
        row(list).performClick()
        offer(main, base + "web/vip?pageCode=P00037")
    }
}
