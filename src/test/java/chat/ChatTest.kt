/*
 * Opens ChatActivity against the fake backend and IM, mostly on host Alice's contact im20001, and
 * checks what the user sees and what reaches the backend. Rows are found through the
 * RecyclerView's view holders, counted back from the newest. Most tests first make the user VIP
 * and sign in, since a non-VIP user has no input bar.
 */
package chat

import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.holder.ChatViewHolderBase
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.yell.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import translate.setting.MatchDialog
import java.io.File

/** ChatActivity with the host Alice (im20001): header, text, image, translation, scripted replies, VIP gate. */
class ChatTest : ChatTestBase() {
    private val ChatActivity.list: RecyclerView get() = binding.chatRecyclerView

    /** The row [back] rows above the newest (the IM history of this contact runs on across tests). */
    private fun ChatActivity.lastRow(back: Int = 0): ChatViewHolderBase? =
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1 - back) as? ChatViewHolderBase

    /**
     * Null when that row has no view holder or is not a chat row.
     */
    private fun ChatActivity.message(back: Int): IMMessage? = lastRow(back)?.message

    private fun ChatActivity.lastMessage(): IMMessage? = message(0)

    private fun ChatActivity.send(text: String) {
        binding.inputLayoutBinding.editTextMessage.setText(text)
        binding.inputLayoutBinding.sendLayout.performClick()
        idle()
    }

    @Test
    fun sentTextAppearsInTheListAndTheInputClears() {
        becomeVip()
        signIn()
        val chat = openChat("im20001")
        // Once the contact's data is loaded, the header shows name and age as Alice,24.
        waitUntil { chat.binding.actionbarBinding.titleText.text.toString() == "Alice,24" }
        assertEquals(View.VISIBLE, chat.binding.actionbarBinding.onlineStateView.visibility)

        chat.send("Hello Alice")
        waitUntil { chat.lastMessage()?.content == "Hello Alice" }
        assertEquals("", chat.binding.inputLayoutBinding.editTextMessage.text.toString())
        // The host answers through the IM: the reply reaches the open list.
        waitUntil { chat.lastMessage()?.content == "Hi there!" }
    }

    @Test
    fun blockedHostAnswers4003WithTheMatchDialog() {
        becomeVip()
        // With 20001 on the user's blacklist in the backend, the send is answered with code 4003.
        me { blacklist += "20001" }
        signIn()
        val chat = openChat("im20001")
        chat.send("Hello, blocked")
        // Code 4003 brings up MatchDialog instead of sending.
        waitUntil { ShadowDialog.getLatestDialog() is MatchDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Not sent: the text stays in the input and out of the list.
        assertEquals("Hello, blocked", chat.binding.inputLayoutBinding.editTextMessage.text.toString())
        assertFalse("Hello, blocked" in texts(chat.list))
    }

    @Test
    fun pickedImageIsSentAsImageMessageWithTheServerData() {
        becomeVip()
        signIn()
        val chat = openChat("im20001")
        val picture = File.createTempFile("pick", ".png")
        // Where the picker's result goes (PictureSelector's OnResultCallbackListener.onResult).
        chat.viewModel.sendImageMessage(picture.path)
        waitUntil { chat.lastMessage()?.msgType == MsgTypeEnum.image }
        val image = chat.lastMessage()!!
        // The image keeps the picked file's name as its display name.
        assertEquals(picture.name, (image.attachment as ImageAttachment).displayName)
        // The backend's answer is stored in the message's remote extension, award included.
        assertNotNull(image.remoteExtension!!["award"])
    }

    @Test
    fun messagesAreTranslatedOnTapAndAutomaticallyOnceSwitchedOn() {
        becomeVip()
        signIn()
        val chat = openChat("im20001")
        chat.send("Hello")
        waitUntil { chat.lastMessage()?.content == "Hi there!" }
        // The row's translation button adds the English text under the message.
        chat.lastRow()!!.itemView.findViewById<View>(R.id.nim_message_item_translation).performClick()
        waitUntil { "[en] Hi there!" in texts(chat.lastRow()!!.itemView) }

        chat.binding.inputLayoutBinding.translateButton.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val switch = ShadowDialog.getLatestDialog().findViewById<Switch>(R.id.language_switch)
        // Translation starts off for this contact.
        assertFalse(switch.isChecked)
        switch.performClick()
        // Switching on is saved on the backend as translate flag 1 for im20001. Replies after that
        // come translated without a tap.
        waitUntil { me { translate["im20001"] } == 1 }
        chat.send("How are you?")
        waitUntil { chat.lastRow()?.let { "[en] Tell me more about you." in texts(it.itemView) } == true }
    }

    @Test
    fun scriptedMessageGetsTheChosenReply() {
        becomeVip()
        signIn()
        val chat = openChat("im20001")
        // The top-up bar: the recharge offer opens and the host's scripted message follows.
        chat.binding.riskWarningText.performClick()
        // For a VIP user, the bar opens the recharge page.
        assertTrue(startedUrl(chat)!!.contains("web/recharge"))
        waitUntil { chat.lastMessage()?.content == "Are you free for a video call?" }
        val script = chat.lastMessage()!!
        // Taps the quick-reply text in the scripted row.
        tap(chat.lastRow()!!.itemView, "Yes, call me")
        waitUntil { chat.lastMessage()?.content == "Hi there!" }
        // Replied: the choice went out as a message and the scripted one shows no quick replies.
        assertEquals("Yes, call me", chat.message(1)!!.content)
        // Two rows up is the scripted message itself, matched by uuid, so the reply went in below
        // it.
        assertEquals(script.uuid, chat.message(2)!!.uuid)
        assertFalse("Maybe later" in texts(chat.list))
    }

    @Test
    fun nonVipSeesTheRechargeBarAndTheVipOffer() {
        signIn()
        val chat = openChat("im20001")
        val input = chat.binding.inputLayoutBinding.editTextMessage
        // A non-VIP user gets the recharge bar in place of the input, and that bar opens the VIP
        // offer.
        assertEquals(View.GONE, chat.binding.inputLayoutBinding.inputLayout.visibility)
        assertEquals(View.VISIBLE, chat.binding.rechargeAreaLayout.visibility)
        chat.binding.riskWarningText.performClick()
        assertTrue(startedUrl(chat)!!.contains("web/vip"))
        // The hidden input cannot take focus here; its focus listener is what a focus would run.
        input.onFocusChangeListener.onFocusChange(input, true)
        // Focusing the input leads to the VIP offer too.
        assertTrue(startedUrl(chat)!!.contains("web/vip"))
    }

    @Test
    fun systemNoticeChatHidesInputCallAndRechargeBars() {
        signIn()
        // im_system is the notice account: it shows a greeting and none of the input, recharge or
        // call controls.
        val chat = openChat("im_system")
        waitUntil { "Welcome! Say hello to a host to get started." in texts(chat.list) }
        assertEquals(View.GONE, chat.binding.inputLayoutBinding.inputLayout.visibility)
        assertEquals(View.GONE, chat.binding.rechargeAreaLayout.visibility)
        assertEquals(View.GONE, chat.binding.videoCallContainer.visibility)
    }
}
