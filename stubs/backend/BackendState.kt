// State of the backend stand-in (the rules are at the top of BackendServer.kt): the seed, the
// users, hosts, channels, match queue and sales calls, the builders of the answers the app reads,
// and the plays of the other person, run later on the server's single thread.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.netease.nimlib.cloud.ImCloud
import io.agora.rtc.cloud.RtcCloud
import io.agora.rtm.cloud.RtmCloud
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class Fail(val code: Int, msg: String) : Exception(msg)

class Seed {
    class Account { var userName = ""; var passWord = ""; var nickName = ""; var balance = 0; var cards = 0; var languages = listOf<String>() }
    class Host {
        var id = ""; var nickName = ""; var age = 0; var region = ""; var regionName = ""; var online = 0; var price = 0
        var languages = listOf<String>(); var likes = false; var intro = ""; var tags = listOf<String>(); var face = ""
        var album = listOf<String>(); var videos = listOf<String>()
        val imId get() = "im$id"
    }
    class Gift { var id = ""; var shopId = ""; var name = ""; var price = 0; var icon = ""; var svgaUrl = "" }
    class Sku { var productId = ""; var label = ""; var coins = 0; var cards = 0; var vipDays = 0 }
    class Script { var content = ""; var replies = listOf<String>() }

    var accounts = listOf<Account>(); var hosts = listOf<Host>(); var gifts = listOf<Gift>(); var skus = listOf<Sku>()
    var replies = listOf<String>(); var script = Script(); var welcome = ""; var pages = mapOf<String, String>()
    var init: JsonElement? = null; var upgrade: JsonElement? = null; var home: JsonElement? = null; var copywriting: JsonElement? = null
    var matchBanners: JsonElement? = null; var menus = mapOf<String, JsonElement>(); var dicts = mapOf<String, JsonElement>()
    var titles = mapOf<String, Map<String, String>>()
}

class User(val id: String, var nickName: String, var face: String, var loginWay: Int) {
    val imId get() = "im$id"
    var did: String? = null; var thirdToken: String? = null; var token: String? = null
    var userName: String? = null; var passWord: String? = null; var languages = listOf<String>()
    var vip = 0; var vipUntil = 0L; var firstCharge = 0; var balance = 0; var cards = 1
    var matchDay = ""; var matches = 0; var appProcess: String? = null; var rtmState: String? = null
    var album = listOf<String>(); var video: String? = null
    val follows = LinkedHashSet<String>(); val blacklist = LinkedHashSet<String>(); val triggered = HashSet<String>()
    val settings = HashMap<String, String?>(); val translate = HashMap<String, Int>()
    val records = ArrayList<Map<String, Any?>>()
}

class Channel(val id: String, val user: User, val host: Seed.Host, val type: String, val orderType: String, val byHost: Boolean) {
    var state = "inviting"; var start = 0L
    val name = "ch$id"
}

class Queued(val id: String, val user: User, val type: String?) { var state = "waiting" }

class Sale(val user: User, val host: Seed.Host) { var refused: String? = null }

class BackendState(val base: String, private val exec: ScheduledExecutorService) {
    val gson = Gson()
    val seed: Seed = gson.fromJson(
        BackendState::class.java.getResource("/backend/seed.json")!!.readText().replace("{base}", base), Seed::class.java
    )
    @Volatile var live = true
    val users = ArrayList<User>()
    val channels = HashMap<String, Channel>()
    val queue = ArrayList<Queued>()
    val sales = HashMap<String, Sale>()
    val scripts = HashMap<String, Seed.Host>()
    val purchases = HashSet<String>()
    val files = HashMap<String, ByteArray>()
    val events = ArrayList<String>()
    /** The RTC channel events the app pushed (channelEvent/push bodies). */
    val channelEvents = ArrayList<JsonObject>()
    /** The next answer of a path fails with this (tests set up a server error so). */
    val failures = HashMap<String, Fail>()
    /** The next answer of a path carries this data (tests set up a missing or short answer so). */
    val answers = HashMap<String, Any?>()
    private var replyIndex = 0
    private val systemId = seed.init!!.asJsonObject["systemNotifyId"].asString
    val languageKeys = seed.dicts["native_language"]!!.asJsonArray.map { it.asJsonObject["dictKey"].asString }.toSet()

    init {
        ImCloud.putUser(systemId, "System", base + "media/system.png", null)
        seed.hosts.forEach { ImCloud.putUser(it.imId, it.nickName, it.face, ext(it.id, "2")) }
        seed.accounts.forEach { a ->
            newUser(4, a.nickName, (10001 + users.size).toString()).apply { userName = a.userName; passWord = a.passWord; balance = a.balance; cards = a.cards; languages = a.languages }
        }
    }

    fun next() = (++ids).toString()

    /** Runs [task] after [ms] on the server thread, unless the state was reset meanwhile. */
    fun later(ms: Long, task: () -> Unit) {
        exec.schedule({ if (live) runCatching(task).onFailure { it.printStackTrace() } }, ms, TimeUnit.MILLISECONDS)
    }

    private fun ext(userId: String, source: String) = gson.toJson(mapOf("userId" to userId, "regSource" to source))

    fun newUser(way: Int, name: String, id: String = (++userNo).toString()): User {
        val u = User(id, name, base + "media/u$id.png", way)
        users += u
        ImCloud.putUser(u.imId, u.nickName, u.face, ext(id, "1"))
        ImCloud.deliver(systemId, u.imId, 0, seed.welcome, null)
        return u
    }

    fun token() = UUID.randomUUID().toString().replace("-", "")

    /** The user of a token; a VIP whose time is up loses VIP here and hears UP_EVENT_VIP_EXPIRE. */
    fun userByToken(token: String?): User? {
        val u = users.find { token != null && it.token == token } ?: return null
        if (u.vip == 1 && u.vipUntil < System.currentTimeMillis()) {
            u.vip = 0
            push(u, "UP_EVENT_VIP_EXPIRE", mapOf("vipStatus" to "0"))
        }
        return u
    }

    fun host(id: String?) = seed.hosts.find { id != null && (it.id == id || it.imId == id) } ?: throw Fail(404, "No such user")

    fun free(u: User) = seed.hosts.filter { it.online == 1 && it.id !in u.blacklist }

    fun onlineWord(h: Seed.Host?) = when (h?.online) { 1 -> "online"; 2 -> "busy"; else -> "offline" }

    /** An RTM event {eventType, payload} from the server to the user's RTM client (peer id = userId). */
    fun push(u: User, type: String, payload: Any?) = RtmCloud.send("server", u.id, gson.toJson(mapOf("eventType" to type, "payload" to payload)))

    fun lg(u: User) = mapOf(
        "token" to u.token, "imId" to u.imId, "imToken" to "im-" + u.id, "loginWay" to u.loginWay,
        "statusCode" to if (u.languages.isEmpty()) 6007 else 200, "userType" to 1
    )

    fun userInfo(u: User) = mapOf(
        "userId" to u.id, "imId" to u.imId, "face" to u.face, "nickName" to u.nickName, "language" to u.languages.firstOrNull(),
        "vipStatus" to u.vip, "userFirstChargeStatus" to u.firstCharge
    )

    fun center(u: User) = mapOf(
        "userId" to u.id, "face" to u.face, "nickName" to u.nickName, "language" to u.languages.firstOrNull(),
        "followers" to seed.hosts.count { it.likes }, "following" to u.follows.size, "tagList" to emptyList<Any>(),
        "vipInfo" to mapOf("vipStatus" to u.vip, "vipExpireTime" to if (u.vipUntil > 0) SimpleDateFormat("yyyy-MM-dd").format(Date(u.vipUntil)) else null),
        "userBalance" to u.balance.toString(), "matchCard" to u.cards
    )

    fun flag(h: Seed.Host) = base + "media/flag_" + h.region.lowercase() + ".png"

    /** The region tag and the hobby tags: bizType 3 (text), or with [icons] bizType 2 (text and icon; the Discover cards show only 1 and 2). */
    fun tags(h: Seed.Host, icons: Boolean = false) = listOf(mapOf("bizType" to 1, "type" to 3, "text" to h.regionName, "image" to flag(h))) +
        h.tags.map { t ->
            val tag = mapOf("bizType" to 3, "type" to 2, "text" to t, "startColor" to "#FF8A65", "endColor" to "#FF5486")
            if (icons) tag + mapOf("bizType" to 2, "type" to 3, "image" to base + "media/tag_" + t.lowercase().replace(Regex("[^a-z0-9]"), "") + ".png") else tag
        }

    fun cover(video: String) = video.substringBeforeLast('.') + ".png"

    /** A host as every host answer shows it (each model reads its own fields of it). */
    fun card(h: Seed.Host, u: User): Map<String, Any?> {
        val follow = if (h.id in u.follows) 1 else 0
        return mapOf(
            "userId" to h.id, "providerId" to h.id, "imId" to h.imId, "userCode" to h.id, "regSource" to "2", "nickName" to h.nickName,
            "face" to h.face, "age" to h.age, "online" to h.online, "onlineState" to onlineWord(h), "region" to h.regionName,
            "regionFlag" to flag(h), "tagList" to tags(h), "tags" to tags(h), "talkPrice" to "${h.price}/min",
            "videoPriceTip" to "${h.price} coins/min", "videoPriceFormat" to "${h.price} coins/min", "videoFace" to h.videos.firstOrNull(),
            "followStatus" to follow, "follow" to follow, "blackStatus" to if (h.id in u.blacklist) 1 else 0
        )
    }

    fun channelModel(ch: Channel): Map<String, Any?> {
        val (from, to) = if (ch.byHost) ch.host.id to ch.user.id else ch.user.id to ch.host.id
        return mapOf(
            "id" to ch.id, "orderId" to "o" + ch.id, "fromUserId" to from, "toUserId" to to, "type" to ch.type, "orderType" to ch.orderType,
            "rtcChannelName" to ch.name, "rtcToken" to "rtc-" + ch.id, "rtcUid" to ch.user.id.toInt()
        )
    }

    fun open(u: User, h: Seed.Host, type: String, orderType: String, byHost: Boolean) =
        Channel(next(), u, h, type, orderType, byHost).also { channels[it.id] = it }

    /** The call starts: the host is busy and in the RTC channel. */
    fun talk(ch: Channel) {
        ch.state = "talking"
        ch.start = System.currentTimeMillis()
        ch.host.online = 2
        RtcCloud.join(ch.name, ch.host.id.toInt())
    }

    /** The host answers the app's RTM invitation once it has arrived (tried for 5 s). */
    fun answer(ch: Channel, tries: Int) {
        if (ch.state == "talking" && !RtmCloud.answer(ch.host.id, ch.user.id, true, null) && tries > 0) later(500) { answer(ch, tries - 1) }
    }

    /** A call record: status "connected", "cancel" or "decline" (the app's row styles); type "1" answered, "2" missed (the tabs). */
    fun record(ch: Channel, status: String, desc: String) {
        ch.user.records.add(0, mapOf("providerId" to ch.host.id, "providerFace" to ch.host.face, "providerNickName" to ch.host.nickName,
            "type" to if (status == "connected") "1" else "2", "status" to status, "statusDesc" to desc))
    }

    /** Ends a call: paid calls cost price × started minutes (at most the balance); the host is free again and follows up. */
    fun close(ch: Channel) {
        val seconds = (System.currentTimeMillis() - ch.start) / 1000
        ch.state = "closed"
        if (ch.orderType == "1") ch.user.balance -= minOf(ch.user.balance, ch.host.price * (seconds / 60 + 1).toInt())
        ch.host.online = 1
        RtcCloud.leave(ch.name, ch.host.id.toInt())
        val time = "%02d:%02d".format(seconds / 60, seconds % 60)
        record(ch, "connected", "Connected $time")
        ImCloud.deliver(ch.user.imId, ch.host.imId, 100, gson.toJson(mapOf("type" to "avchat", "data" to mapOf("desc" to "Video call $time"))), null)
        // The host follows up as salesCall/create code "1" (a sales call) after a paid call, "3" (a sales notice) after a match call.
        trigger(ch.user, ch.host, if (ch.orderType == "1") "1" else "3", true)
    }

    /** The host writes the next seed reply 2 s after the user's message. */
    fun reply(u: User, h: Seed.Host) = later(2000) {
        ImCloud.deliver(h.imId, u.imId, 0, seed.replies[replyIndex++ % seed.replies.size], null)
    }

    /** The waiting entry gets the first free host: a card (or the match price) is taken and RTC_MATCH_NOTIFY pushed. */
    fun matched(q: Queued) {
        if (q.state != "waiting") return
        val u = q.user
        val h = free(u).firstOrNull() ?: return run { q.state = "expired" }
        q.state = "matched"
        if (u.cards > 0) u.cards-- else u.balance -= MATCH_PRICE
        u.matches++
        val ch = open(u, h, "1", "2", false)
        talk(ch)
        push(u, "RTC_MATCH_NOTIFY", mapOf(
            "channelId" to ch.id, "orderType" to "2", "rtcChannelName" to ch.name,
            "user" to mapOf("userId" to u.id, "nickName" to u.nickName, "face" to u.face, "tags" to emptyList<Any>(), "rtcToken" to "rtc-" + ch.id, "rtcUid" to u.id.toInt()),
            "provider" to mapOf("userId" to h.id, "nickName" to h.nickName, "face" to h.face, "tags" to tags(h))
        ))
    }

    fun today(u: User): User {
        val day = SimpleDateFormat("yyyyMMdd").format(Date())
        if (u.matchDay != day) { u.matchDay = day; u.matches = 0 }
        return u
    }

    /** A verified purchase credits its SKU, sets first charge and pushes the RTM confirmations. */
    fun verify(u: User, signed: JsonElement?, userId: String?) {
        val p = (signed as? JsonObject) ?: runCatching { JsonParser.parseString(signed!!.asString).asJsonObject }.getOrNull()
        val product = p?.get("productId")?.asString ?: p?.getAsJsonArray("productIds")?.firstOrNull()?.asString
        val sku = seed.skus.find { it.productId == product }
        val token = p?.get("purchaseToken")?.asString
        if (sku == null || token.isNullOrEmpty() || (userId != null && userId != u.id) || !purchases.add(token)) throw Fail(4005, "Purchase could not be verified")
        u.balance += sku.coins
        u.cards += sku.cards
        u.firstCharge = 1
        push(u, "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS", mapOf("userFirstChargeStatus" to "1"))
        if (sku.vipDays > 0) {
            u.vip = 1
            u.vipUntil = maxOf(u.vipUntil, System.currentTimeMillis()) + sku.vipDays * 86_400_000L
            push(u, "UP_EVENT_OPEN_VIP_SUCCESS", mapOf("vipStatus" to "1"))
        }
    }

    /** The trigger events: a scripted message, or a call / sales call / sales notice from the host (once per host and code). */
    fun trigger(u: User, h: Seed.Host, code: String, video: Boolean) {
        if (h.id in u.blacklist || !u.triggered.add("$video/${h.id}/$code")) return
        if (!video) return later(2000) {
            val rid = next()
            scripts[rid] = h
            val quick = seed.script.replies.mapIndexed { i, r -> mapOf("recordDetailId" to rid, "id" to "${i + 1}", "content" to r) }
            ImCloud.deliver(h.imId, u.imId, 0, seed.script.content, mapOf("strategyMessage" to quick))
        }
        if (h.online == 1) later(3000) {
            if (h.online != 1) return@later
            when (code) {
                "0" -> {
                    val ch = open(u, h, "1", "1", true)
                    RtmCloud.invite(h.id, u.id, gson.toJson(channelModel(ch)))
                    later(30_000) {
                        if (ch.state == "inviting") { ch.state = "canceled"; RtmCloud.cancelInvite(h.id, u.id); record(ch, "cancel", "Missed") }
                    }
                }
                else -> {
                    val id = next()
                    sales[id] = Sale(u, h)
                    val type = if (code == "1" || code == "2") "2" else "3"
                    push(u, if (type == "2") "RTC_EVENT_SALES_CALL" else "RTC_SALES_NOTICE", mapOf("id" to id, "userId" to h.id, "type" to type))
                }
            }
        }
    }

    companion object {
        const val MATCH_PRICE = 20

        /** Ids run on across resets, so a new state never reuses an IM account or RTC channel of an old one. */
        private var ids = 100
        private var userNo = 10100
    }
}
