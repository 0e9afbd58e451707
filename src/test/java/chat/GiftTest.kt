/*
 * Pays for a gift from the chat's gift sheet with a VIP account and checks the backend balance,
 * the chat row and the animation. It then shows that a gift the balance can't cover opens the
 * recharge page and leaves the balance as it was.
 */
package chat

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** InAppGiftDialog from the chat's gift button: gifts and balance, giveItem, 4002, the SVGA play. */
class GiftTest : ChatTestBase() {
    @Test
    fun giftIsPaidFromTheBalanceAndPlays_tooDearOpensRecharge() {
        becomeVip()
        signIn()
        val chat = openChat("im20001")
        chat.binding.inputLayoutBinding.giftButton.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val sheet = dialog.window!!.decorView
        waitUntil { texts(sheet).containsAll(listOf("100.0", "Rose", "Heart", "Crown")) }

        tap(sheet, "Rose")
        tap(sheet, "Send")
        waitUntil { !dialog.isShowing }
        // Rose costs 10 here: the sheet showed 100.0 and the backend now holds 90.
        assertEquals(90, me { balance })
        waitUntil { chat.binding.svgaImageView.isAnimating }
        assertTrue("Rose" in texts(chat.binding.chatRecyclerView))
        // The looper clock only moves when advanced; two seconds are enough for the play to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(chat.binding.svgaImageView.isAnimating)

        chat.binding.inputLayoutBinding.giftButton.performClick()
        waitUntil { dialog.isShowing && "90.0" in texts(sheet) }
        tap(sheet, "Crown")
        tap(sheet, "Send")
        waitUntil { startedUrl(chat)?.contains("web/recharge") == true }
        assertEquals(90, me { balance })
    }
}
