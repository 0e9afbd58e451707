/*
 * Stand-in for the NIM IM cloud, in process: every account's message history, its recent contacts
 * with unread counts and its block list, and the user info the app reads. The backend stand-in
 * pushes messages, user info and blocks through deliver, putUser and setBlocked; the signed-in
 * client (ImClient) hears of its own account's new messages and contacts on the main thread.
 */
package com.netease.nimlib.cloud

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.netease.nimlib.session.c_2

object ImCloud {
    private val histories = HashMap<String, MutableList<IMMessage>>()
    private val recents = HashMap<String, MutableMap<String, Recent>>()
    private val users = HashMap<String, NimUserInfo>()
    private val blackLists = HashMap<String, MutableSet<String>>()

    /** Forgets every account's messages, contacts and blocks, as the backend stand-in starts afresh. */
    @Synchronized
    internal fun reset() {
        histories.clear()
        recents.clear()
        blackLists.clear()
    }

    /**
     * A message from fromAccid to toAccid, stored on both sides. msgType 0 text (content is the
     * text), 1 image (content is its URL), 100 custom (content is the attachment JSON the
     * registered parser reads); other SDK type values (10 tip) keep content as text. Sent on
     * fromAccid's behalf, so a client signed in as fromAccid hears it too.
     */
    fun deliver(fromAccid: String, toAccid: String, msgType: Int, content: String?, remoteExtension: Map<String, Any?>?) {
        val message = c_2()
        message.msgType = MsgTypeEnum.entries.first { it.value == msgType }
        message.remoteExtension = remoteExtension
        when (message.msgType) {
            MsgTypeEnum.image -> message.attachment = ImageAttachment(null, content, null)
            MsgTypeEnum.custom -> message.attachment = content?.let { ImClient.parseAttachment(it) }
            else -> message.content = content
        }
        send(fromAccid, toAccid, message, true)
    }

    /** extensionJson: the JSON the app reads from NimUserInfo.getExtension ({userId, regSource}). */
    @Synchronized
    fun putUser(accid: String, name: String?, avatar: String?, extensionJson: String?) {
        users[accid] = object : NimUserInfo {
            override fun getName() = name
            override fun getAvatar() = avatar
            override fun getExtension() = extensionJson
        }
    }

    /** accid's block list: messages from a blocked account no longer reach accid. */
    @Synchronized
    fun setBlocked(accid: String, blockedAccid: String, blocked: Boolean) {
        val list = blackLists.getOrPut(accid) { HashSet() }
        if (blocked) list.add(blockedAccid) else list.remove(blockedAccid)
    }

    @Synchronized
    internal fun isBlocked(accid: String?, other: String) = blackLists[accid]?.contains(other) == true

    /** Signs accid out as if it had signed in elsewhere: its client hears KICKOUT. */
    fun kickOut(accid: String) = ImClient.kickOut(accid)

    @Synchronized
    internal fun user(accid: String?): NimUserInfo? = users[accid]

    /** Stores the message for its sender and, unless the receiver blocked the sender, as a copy with the same uuid for its receiver. */
    internal fun send(from: String, to: String, message: c_2, syncSender: Boolean) {
        message.fromAccount = from
        message.sessionId = to
        message.direct = MsgDirectionEnum.Out
        val received = message.clone()
        received.sessionId = from
        received.direct = MsgDirectionEnum.In
        received.localExtension = null
        store(from, message, syncSender)
        if (!isBlocked(to, from)) store(to, received, true)
    }

    /** Adds the message to owner's history and conversation; an incoming one adds an unread unless it is on screen. */
    @Synchronized
    internal fun store(owner: String, message: IMMessage, notifyReceive: Boolean) {
        histories.getOrPut(owner) { ArrayList() }.add(message)
        val contacts = recents.getOrPut(owner) { HashMap() }
        val unread = (contacts[message.sessionId]?.unreadCount ?: 0) +
            if (message.direct == MsgDirectionEnum.In && !ImClient.isChatting(owner, message.sessionId)) 1 else 0
        val recent = Recent(message, unread)
        contacts[message.sessionId] = recent
        ImClient.onStored(owner, message, recent, notifyReceive)
    }

    @Synchronized
    internal fun history(owner: String?): List<IMMessage> = histories[owner].orEmpty().toList()

    @Synchronized
    internal fun update(owner: String?, message: IMMessage) {
        val list = histories[owner] ?: return
        val index = list.indexOfFirst { it.uuid == message.uuid }
        if (index >= 0) list[index] = message
    }

    @Synchronized
    internal fun recentContacts(owner: String?): MutableList<RecentContact> =
        recents[owner].orEmpty().values.sortedByDescending { it.time }.toMutableList()

    /** Sets the conversation's unread count to 0; returns the changed contact, or null when nothing changed. */
    @Synchronized
    internal fun clearUnread(owner: String, contactId: String): RecentContact? {
        val contacts = recents[owner] ?: return null
        val old = contacts[contactId]?.takeIf { it.unreadCount > 0 } ?: return null
        return Recent(old.last, 0).also { contacts[contactId] = it }
    }

    /** A snapshot: a change makes a new one. */
    private class Recent(val last: IMMessage, private val unread: Int) : RecentContact {
        private var ext: Map<String, Any?>? = null

        override fun getContactId(): String = last.sessionId
        override fun getSessionType(): SessionTypeEnum = last.sessionType
        override fun getFromAccount(): String = last.fromAccount
        override fun getUnreadCount() = unread
        override fun getTime() = last.time
        override fun getRecentMessageId(): String = last.uuid
        override fun getMsgType(): MsgTypeEnum = last.msgType
        override fun getContent(): String? = last.content
        override fun getAttachment(): MsgAttachment? = last.attachment
        override fun getExtension() = ext
        override fun setExtension(extension: Map<String, Any?>?) {
            ext = extension
        }
    }
}
