/*
 * Shows popup notices for incoming recent contacts in whichever activity is on top.
 * enqueueContacts filters each batch and queues one contact, then showNext turns queued contacts
 * into popups. Each popup is tracked in shownDialogs until its dismiss listener removes it. A
 * single shared instance is created lazily under a class lock.
 */
package app.call

import base.ActivityStack
import app.session.InitConfigStore
import app.session.UserSession
import util.CollectionUtils
import com.netease.nimlib.sdk.msg.model.RecentContact
import translate.setting.CallPopupWindow

class MessageNotifier private constructor() {
    private val recentContacts: MutableList<RecentContact> = ArrayList()

    companion object {
        private var instance: MessageNotifier? = null

        fun getInstance(): MessageNotifier? {
            if (null == instance) {
                synchronized(
                    MessageNotifier::class.java
                ) {
                    if (null == instance) {
                        instance =
                            MessageNotifier()
                    }
                }
            }
            return instance
        }
    }

    private val shownDialogs: MutableList<CallPopupWindow?> = ArrayList()

    fun enqueueContacts(recentContacts: List<RecentContact>) {
        val validContacts: MutableList<RecentContact> = ArrayList(recentContacts)
        // When the notice flag is anything other than "1", the whole batch is dropped.
        if (InitConfigStore.getInstance().initModel!!
                .initConfig!!.imEnableNotice != "1"
        ) {
            return
        }

        val iterator = validContacts.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Contacts whose last message came from the signed-in user are removed.
            if (item.fromAccount ==
                UserSession.getInstance().getUserInfo()!!.imId
            ) {
                iterator.remove()
            }
        }
        if (!CollectionUtils.isEmpty(validContacts) && validContacts.size > 0) {
            // Only the last contact left in the batch is queued, so a batch of three yields one
            // popup.
            this.recentContacts.add(validContacts[validContacts.size - 1])
            showNext()
        }
    }

    fun showNext() {
        if (recentContacts.size <= 0) {
            return
        }
        val context = ActivityStack.getInstance()!!.peekActivity()
        var popupWindow: CallPopupWindow? = null
        if (context != null) {
            popupWindow = CallPopupWindow.create(context, recentContacts[0])
        }
        val finalPopupWindow = popupWindow
        popupWindow?.setOnDismissListener { shownDialogs.remove(finalPopupWindow) }
        if (finalPopupWindow != null) shownDialogs.add(finalPopupWindow)
        // Adding the fifth entry dismisses the oldest, whose dismiss listener removes it again, so
        // at most four stay open.
        if (shownDialogs.size == 5) {
            if (shownDialogs[0] != null) {
                shownDialogs[0]!!.dismiss()
            }
        }
        recentContacts.removeAt(0)
        if (recentContacts.size <= 0) {
            return
        } else {
            // Recurses until the queue is empty, popping one contact per call.
            showNext()
        }
    }
}
