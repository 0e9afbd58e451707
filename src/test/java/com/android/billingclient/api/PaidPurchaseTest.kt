package com.android.billingclient.api

import android.Manifest
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.session.UserSession
import backend.BackendServer
import bus.RxBus
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.myself.host.AnchorPersonalCenterActivity
import com.obnotro.lemon.embassy.myself.uifrg.MyselfFragment
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.embassy.yell.ChatActivity
import com.obnotro.lemon.embassy.yell.InvitationCallActivity
import com.zalreria.traditional.data.model.home.AppFrontAndBackSwitchModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pay.PayTestBase

/** Purchases the store stand-in lets through (paid, set here by the test only). */
class PaidPurchaseTest : PayTestBase() {
    @Before
    fun paid() {
        BillingClient.paidForTests = true
    }

    @After
    fun unpaid() {
        BillingClient.paidForTests = false
        // The store's purchases are static: none is left for the next test's app to verify.
        (BillingClient::class.java.getDeclaredField("owned").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }

    /** What the store still holds unconsumed. */
    private fun owned(): List<Purchase> {
        val store = BillingClient.newBuilder(ApplicationProvider.getApplicationContext()).build()
        store.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        var owned: List<Purchase>? = null
        store.queryPurchasesAsync("inapp") { _, list -> owned = list }
        waitUntil { owned != null }
        return owned!!
    }

    @Test
    fun paidVipIsVerifiedConsumedAndItsEventLiftsTheNewFeedsBlur() {
        val list = newFeed()
        row(list).performClick()
        val answer = pay(offer(main, base + "web/vip?pageCode=P00037"), "vip_month")
        assertEquals("200", answer.getString("code"))
        assertEquals(1, BackendServer.state { purchases.size })
        assertEquals(Triple(1, 1, 100), account())
        assertTrue(owned().isEmpty())

        // The server's RTM confirmations reach the session, and the New feed reloads unblurred.
        waitUntil { UserSession.getInstance().isVip && UserSession.getInstance().isFirstCharged }
        waitUntil { !blurred(list) }
        row(list).performClick()
        assertEquals(AnchorPersonalCenterActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedVerificationKeepsThePurchaseAndTheNextForegroundRetriesIt() {
        // A VIP not yet first-charged: a call from the New feed leads to the recharge offer instead.
        BackendServer.state { users.first { it.userName == "demo@example.com" }.apply { vip = 1; vipUntil = System.currentTimeMillis() + 86_400_000 } }
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val list = newFeed()
        row(list).findViewById<View>(R.id.iv_promote_new_video_call).performClick()
        val call = next(main, InvitationCallActivity::class.java)
        // The call screen opens the offer 2 s (its clock) after the host's data came: the clock runs until then.
        runUntil { shadowOf(call).peekNextStartedActivity() != null }
        val page = offer(call, base + "web/recharge?source=popular&userId=")
        assertTrue(call.isFinishing)

        // The server does not know the product now: it refuses, nothing is credited or consumed.
        val skus = BackendServer.state { seed.skus.also { all -> seed.skus = all.filter { it.productId != "coins_100" } } }
        val answer = pay(page, "coins_100")
        assertEquals("4005", answer.getString("code"))
        assertEquals(Triple(1, 0, 100), account())
        assertEquals(1, owned().size)

        // Once the server knows it again, the app's next return to the foreground verifies and consumes it.
        BackendServer.state { seed.skus = skus }
        RxBus.getInstance().post(AppFrontAndBackSwitchModel(true))
        waitUntil { UserSession.getInstance().isFirstCharged && owned().isEmpty() }
        assertEquals(Triple(1, 1, 200), account())
    }

    @Test
    fun vipBoughtFromTheChatOpensItsInputAndShowsOnMine() {
        signIn()
        main = next(launch(SplashPageActivity::class.java), MainIndexActivity::class.java)
        waitUntil { (main.binding.tabRecycler.adapter?.itemCount ?: 0) == 5 }
        main.binding.tabRecycler.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val mine = { main.supportFragmentManager.fragments.filterIsInstance<MyselfFragment>().firstOrNull()?.binding }
        waitUntil { mine()?.topHeaderView?.myselfHeaderViewBinding?.nicknameText?.text?.toString() == "Demo" }
        val vipIcon = mine()!!.topHeaderView.myselfHeaderViewBinding.vipIcon
        assertEquals(View.GONE, vipIcon.visibility)

        ChatActivity.start(main, "im20001")
        val chat = next(main, ChatActivity::class.java)
        assertEquals(View.GONE, chat.binding.inputLayoutBinding.inputLayout.visibility)
        chat.binding.riskWarningText.performClick()
        assertEquals("200", pay(offer(chat, base + "web/vip?pageCode=P00014"), "vip_month").getString("code"))
        waitUntil { chat.binding.inputLayoutBinding.inputLayout.visibility == View.VISIBLE && vipIcon.visibility == View.VISIBLE }
        assertEquals(View.GONE, chat.binding.rechargeAreaLayout.visibility)
    }
}
