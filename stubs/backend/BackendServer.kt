/*
 * Stand-in for the app's backend server: HTTP on 127.0.0.1; POST /api/... answered {code, msg, data}
 * from in-memory state seeded from backend/seed.json (BackendState); the analytics POST to "/";
 * pages /web/<name>; generated images /media/<name>.png. A request with a `key` header is opened
 * with app.common.CryptoUtils (`sign` checked) and answered sealed with a `key` header, others
 * plain. start(port) starts with fresh state, reset() renews it, stop() ends. One thread runs all.
 *
 * Rules (plain, from state):
 * - The `token` header names the user; endpoints that need one answer 401 without it. renewToken
 *   gives the user a new token.
 * - userLogin (device = `did` header; a login gives a new token and binds the device): visitor (5)
 *   on a device bound to a visitor → 6104 unless resetStatus 1 (a new visitor), to a registered
 *   account → 6102. Google/Facebook (1/2): a token names its account by "google:<id>" /
 *   "facebook:<id>"; the Google Sign-In stand-in's ID token "google:<id>:<name>" also carries the
 *   name a new account gets (after nickName, name). The token's account bound to another device →
 *   6100 ("title&&its name&&hint") unless resetStatus 1; a new token on a device of a registered
 *   account → 6102; else log in (a new token makes an account). Account (4): a seeded
 *   userName/passWord, else 401.
 *   A login from another device kicks the account's IM client out (KICKOUT); the earlier
 *   device's token is then refused (401).
 *   LGModel.statusCode is 6007 until languages are saved (completeUserInfo, or
 *   translate/saveSet whose targetUserId is a language key).
 * - accountBind: with appProcess it is a keepalive. bindWay not 1/2 or no thirdToken → 400; token
 *   of another account → 6100 ("title&&its name&&hint", as login's); an account already bound to
 *   another token → 6102. The name comes from nickName, else name (the Facebook bind sends name).
 * - A blacklisted host: chat, gift, follow, call → 4003; left out of the feeds. Discover cards carry
 *   the hobby tags as bizType 2 with an icon (the cards show only 1 and 2), elsewhere bizType 3.
 * - Gift: balance < price × number → 4002; it reaches the host over IM.
 * - Call invite: host offline → 4013, busy (seed online 2, or in a call) → 4012, balance < one
 *   minute → 4002. 2 s later the host accepts: joins the RTC channel, answers the app's RTM
 *   invitation. accept/reject/cancel of a call not ringing → 90002. close costs price × started
 *   minutes (match calls excepted), records the call, frees the host; the host then follows up as
 *   salesCall/create does (3 s later, once per host and code): code "1" (a sales call) after a
 *   paid call, "3" (a sales notice) after a match call.
 * - queue/match: non-VIP without cards → 4001; non-VIP after 3 matches today → 4009; no card and
 *   balance < 20 → 4002; no free host → 4004. 3 s later the first free host is matched, a card
 *   (or 20 coins) taken and RTC_MATCH_NOTIFY pushed; with none free the entry expires and
 *   queue/getIndex answers 4003. queue/getIndex answers the waiting entries ahead of the user's.
 * - IM: texts to a host are delivered by the server; 2 s after a text or image the host answers
 *   with the next seed reply. strategyMessage/create: 2 s later the host sends the seed script
 *   with quick replies; reply delivers the choice, the host answers. salesCall/create (host
 *   online): 3 s later code "0" → the host calls (RTM invitation carrying the ChannelModel,
 *   withdrawn after 30 s), "1"/"2" → RTC_EVENT_SALES_CALL, others → RTC_SALES_NOTICE. Each
 *   trigger acts once per host and code. message/translate answers the text with the target
 *   language in brackets before it: "[en] Hi there!".
 * - verifyPurchase: a new purchaseToken of a seed SKU → credited, first charge 1, RTM
 *   RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS (+ UP_EVENT_OPEN_VIP_SUCCESS); else 4005. A VIP
 *   past its time gets UP_EVENT_VIP_EXPIRE at its next request.
 * - The home page's and menus' titles (queryHomePage, queryMenu, treeMenu) read in the request's
 *   `accept-language` (es, pt, tl, id, hi, from seed.json's titles); any other reads English.
 * - keepalive keeps the user's appProcess and rtmState; channelEvent/push bodies are kept in
 *   channelEvents.
 * RTM events: {"eventType", "payload"} JSON from peer "server" to the user's id.
 */
package backend

import app.common.CryptoUtils
import app.crypto.HashUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.netease.nimlib.cloud.ImCloud
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.agora.rtc.cloud.RtcCloud
import io.agora.rtm.cloud.RtmCloud
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.URLConnection
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class Call(val body: JsonObject, val headers: Headers, val raw: ByteArray, private val st: BackendState) {
    fun s(key: String): String? = body.get(key)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    fun int(key: String, default: Int) = s(key)?.toIntOrNull() ?: default
    fun me(): User = st.userByToken(headers.getFirst("token")) ?: throw Fail(401, "Please sign in again")
    fun param(key: String): String? = (body.get("parmas") as? JsonObject)?.get(key)?.takeUnless { it.isJsonNull }?.asString
    fun ids(key: String): List<String> = (body.get(key) as? JsonArray)?.map { it.asString }.orEmpty()
    fun page(all: List<Any?>): Map<String, Any?> {
        val size = int("pageSize", 20)
        return mapOf("list" to all.drop((int("pageNum", 1) - 1) * size).take(size))
    }
}

object BackendServer {
    private var server: HttpServer? = null
    private var exec: ScheduledExecutorService? = null
    private lateinit var st: BackendState
    private val offerPages = setOf("wallet", "recharge", "vip", "cards")

    fun start(port: Int) {
        stop()
        val ex = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend").apply { isDaemon = true } }
        exec = ex
        st = ex.submit<BackendState> { BackendState("http://127.0.0.1:$port/", ex) }.get()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            executor = ex
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        exec?.shutdownNow()
        if (server != null) st.live = false
        server = null
        exec = null
    }

    fun reset() {
        val ex = exec!!
        ex.submit {
            st.live = false
            ImCloud.reset()
            st = BackendState(st.base, ex)
        }.get()
    }

    /** Runs [task] on the server thread with the current state: tests set up a case through it. */
    fun <T> state(task: BackendState.() -> T): T = exec!!.submit<T> { st.task() }.get()

    private fun handle(x: HttpExchange) = try {
        val path = x.requestURI.path
        val raw = x.requestBody.readBytes()
        when {
            path.startsWith("/media/") -> media(x, path.removePrefix("/media/"))
            path.startsWith("/web/") -> page(x, path.removePrefix("/web/"))
            path == "/" -> {
                st.events += String(raw)
                send(x, 200, "application/json", """{"code":200,"msg":"success"}""".toByteArray())
            }
            else -> api(x, path, raw)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        send(x, 500, "text/plain", e.toString().toByteArray())
    } finally {
        x.close()
    }

    private fun api(x: HttpExchange, path: String, raw: ByteArray) {
        val h = x.requestHeaders
        val key = h.getFirst("key")
        val sealed = !key.isNullOrEmpty()
        val text = String(raw, Charsets.UTF_8)
        var (code, msg, data) = Triple<Int, String, Any?>(200, "success", null)
        try {
            if (sealed && h.getFirst("sign") != HashUtils.sha256(key + text + h.getFirst("nonce") + h.getFirst("timestamp"))) throw Fail(401, "Bad sign")
            val json = when {
                (h.getFirst("Content-Type") ?: "").startsWith("multipart/") -> ""
                sealed -> CryptoUtils.decrypt(text, key)
                else -> text
            }
            val body = json.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) as? JsonObject } ?: JsonObject()
            val route = routes[path] ?: throw Fail(404, "No such path")
            st.failures.remove(path)?.let { throw it }
            data = if (path in st.answers) st.answers.remove(path) else st.route(Call(body, h, raw, st)).takeUnless { it is Unit }
        } catch (f: Fail) {
            code = f.code
            msg = f.message.orEmpty()
        }
        val answer = st.gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data))
        if (!sealed) return send(x, 200, "application/json; charset=utf-8", answer.toByteArray())
        val box = CryptoUtils.encrypt(answer)
        x.responseHeaders.add("key", box["key"])
        send(x, 200, "application/json; charset=utf-8", box["data"]!!.toByteArray())
    }

    private fun send(x: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        x.responseHeaders.set("Content-Type", type)
        x.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        x.responseBody.write(bytes)
    }

    private fun page(x: HttpExchange, name: String) {
        val title = st.seed.pages[name] ?: return send(x, 404, "text/plain", "Not found".toByteArray())
        val query = (x.requestURI.query ?: "").replace("<", "&lt;")
        val offers = if (name in offerPages) st.seed.skus.joinToString("") { "<p><button onclick=\"pay('${it.productId}')\">${it.label}</button></p>" } else ""
        val html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title><script>" +
            "function paid(r){document.getElementById('result').textContent=JSON.parse(r).msg}" +
            "function pay(s){if(window.AppBridge)AppBridge.postJsEvent(JSON.stringify({action:'pay',params:{skuId:s}}),'paid')}</script></head>" +
            "<body><h1>$title</h1><p>$query</p>$offers<p id=\"result\"></p></body></html>"
        send(x, 200, "text/html; charset=utf-8", html.toByteArray())
    }

    private fun media(x: HttpExchange, name: String) {
        val file = st.files[name]
        when {
            file != null -> send(x, 200, URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", file)
            name.endsWith(".png") || name.endsWith(".jpg") -> send(x, 200, "image/png", png(name.hashCode()))
            else -> send(x, 404, "text/plain", "Not found".toByteArray())
        }
    }

    /** A 64×64 PNG of one colour. */
    private fun png(rgb: Int): ByteArray {
        val size = 64
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { z ->
            repeat(size) { z.write(0); repeat(size) { z.write(rgb shr 16); z.write(rgb shr 8); z.write(rgb) } }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, bytes: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(bytes) }
            data.writeInt(bytes.size); data.write(type.toByteArray()); data.write(bytes); data.writeInt(crc.value.toInt())
        }
        val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** The multipart upload: each file part is kept and served back under /media/. */
    private fun BackendState.upload(c: Call): List<Map<String, String>> {
        val boundary = "--" + (c.headers.getFirst("Content-Type") ?: "").substringAfter("boundary=").trim('"')
        return String(c.raw, Charsets.ISO_8859_1).split(boundary).filter { "filename=" in it.substringBefore("\r\n\r\n") }.map { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = "up" + next() + "_" + Regex("filename=\"([^\"]*)\"").find(head)!!.groupValues[1].replace(Regex("[^A-Za-z0-9._-]"), "")
            files[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            mapOf("url" to base + "media/" + name)
        }
    }

    private fun BackendState.login(c: Call): Any {
        val did = c.headers.getFirst("did") ?: ""
        val reset = c.s("resetStatus") == "1"
        val bound = users.find { it.did == did }
        val u = when (val way = c.int("loginWay", 0)) {
            5 -> when {
                bound != null && bound.loginWay != 5 -> throw Fail(6102, "This device is already registered with another account")
                bound != null && !reset -> throw Fail(6104, "This device already has a guest account")
                else -> newUser(5, "Guest")
            }
            1, 2 -> {
                val sent = c.s("thirdToken")?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "Sign-in failed")
                val token = account(sent)
                val owner = users.find { it.thirdToken == token }
                when {
                    owner != null && owner.did != null && owner.did != did && !reset ->
                        throw Fail(6100, "This account is already used on another device&&${owner.nickName}&&Sign in there, or sign in again here to move it")
                    owner != null -> owner
                    bound != null && bound.loginWay != 5 -> throw Fail(6102, "This device is already registered with another account")
                    else -> newUser(way, c.s("nickName") ?: c.s("name") ?: nameIn(sent) ?: "User").also { n ->
                        n.thirdToken = token
                        c.s("face")?.let { n.face = it }
                    }
                }
            }
            4 -> users.find { it.userName != null && it.userName == c.s("userName") && it.passWord == c.s("passWord") }
                ?: throw Fail(401, "Wrong account or password")
            else -> throw Fail(400, "Unknown login way")
        }
        users.forEach { if (it.did == did) it.did = null }
        if (u.did != null && u.did != did) ImCloud.kickOut(u.imId)
        u.did = did
        u.token = token()
        return lg(u)
    }

    private fun BackendState.bind(c: Call): Any {
        val u = c.me()
        val way = c.s("bindWay")
        val token = c.s("thirdToken")?.let { account(it) }
        if ((way != "1" && way != "2") || token.isNullOrEmpty()) throw Fail(400, "Binding failed")
        users.find { it !== u && it.thirdToken == token }?.let { throw Fail(6100, "This account is already registered&&${it.nickName}&&Sign in with it instead") }
        if (u.loginWay != 5 && u.thirdToken != token) throw Fail(6102, "This account is already bound")
        u.loginWay = way.toInt()
        u.thirdToken = token
        (c.s("nickName") ?: c.s("name"))?.let { u.nickName = it }
        c.s("face")?.let { u.face = it }
        return lg(u)
    }

    /** The account a provider token names: "google:<id>" of "google:<id>:<name>", "facebook:<id>". */
    private fun account(token: String) = token.split(":", limit = 3).take(2).joinToString(":")

    /** The name a provider token carries after its id (the Google stand-in's ID token), if any. */
    private fun nameIn(token: String) = token.split(":", limit = 3).getOrNull(2)?.takeIf { it.isNotEmpty() }

    private fun BackendState.target(c: Call, key: String): Seed.Host {
        val h = host(c.s(key))
        if (h.id in c.me().blacklist) throw Fail(4003, "You have blocked this user")
        return h
    }

    private fun BackendState.feed(c: Call, hosts: List<Seed.Host>): List<Seed.Host> {
        val u = c.me()
        val language = c.param("language")
        val region = c.param("region")
        return hosts.filter {
            it.id !in u.blacklist && (language.isNullOrEmpty() || language in it.languages) && (region.isNullOrEmpty() || region == it.region)
        }
    }

    private fun BackendState.channel(c: Call, byHost: Boolean): Channel {
        val ch = channels[c.s("id")] ?: throw Fail(404, "No such call")
        if (ch.user !== c.me()) throw Fail(404, "No such call")
        if (ch.state != "inviting" || ch.byHost != byHost) throw Fail(90002, "The call has ended")
        return ch
    }

    private fun BackendState.text(c: Call): String? {
        val body = c.body.get("body") ?: return null
        val obj = body as? JsonObject ?: runCatching { JsonParser.parseString(body.asString) as JsonObject }.getOrNull()
        return obj?.get("content")?.asString ?: body.asString
    }

    /** [e] with its "title" values in the request's language (accept-language), from seed.titles. */
    private fun BackendState.titled(c: Call, e: JsonElement?): JsonElement? {
        val words = seed.titles[c.headers.getFirst("accept-language").orEmpty().substringBefore('-').lowercase()] ?: return e
        fun tr(x: JsonElement): JsonElement = when (x) {
            is JsonArray -> JsonArray().apply { x.forEach { add(tr(it)) } }
            is JsonObject -> JsonObject().apply {
                x.entrySet().forEach { (k, v) -> add(k, if (k == "title") JsonPrimitive(words[v.asString] ?: v.asString) else tr(v)) }
            }
            else -> x
        }
        return e?.let(::tr)
    }

    private val routes: Map<String, BackendState.(Call) -> Any?> = mapOf(
        "/api/v1/app/frame/appInit" to { seed.init },
        "/api/v1/app/upInfo/getAppUpInfo" to { seed.upgrade },
        "/api/v2/ums/account/userLogin" to { login(it) },
        "/api/v2/ums/account/renewToken" to { val u = it.me(); u.token = token(); lg(u) },
        "/api/v2/ums/account/bind/accountBind" to { if (it.body.has("appProcess")) { it.me().appProcess = it.s("appProcess"); null } else bind(it) },
        "/api/v3/ums/account/keepalive" to { c -> c.me().apply { appProcess = c.s("appProcess"); rtmState = c.s("rtmState") }; null },
        "/api/v1/ums/account/logout" to { it.me().token = null; null },
        "/api/v1/ums/device/submitThirdInfo" to { c -> c.body.entrySet().forEach { c.me().settings[it.key] = c.s(it.key) }; null },
        "/api/v2/rtm/token" to { val u = it.me(); mapOf("token" to "rtm-" + u.token, "userId" to u.id) },
        "/api/v1/app/menu/queryHomePage" to { titled(it, seed.home) },
        "/api/v1/app/menu/queryMenu" to { val m = titled(it, seed.menus[it.s("code")]); mapOf("tabs" to m, "funcList" to m) },
        "/api/v2/app/menu/treeMenu" to { titled(it, seed.menus[it.s("code")]) ?: JsonArray() },
        "/api/v1/sys/dictData/queryDictCollectionByType" to { seed.copywriting },
        "/api/v2/sys/dictData/queryDictListByType" to { seed.dicts[it.s("dictType")] ?: JsonArray() },
        "/api/v1/sys/dictData/queryDictDataListByRandom" to { List(it.int("count", 4)) { mapOf("dictValue" to seed.hosts.random().face) } },
        "/api/v1/ums/info/getUserInfo" to { userInfo(it.me()) },
        "/api/v2/ums/info/getUmsCenter" to { center(it.me()) },
        "/api/v2/ums/info/getUserSelfIndex" to { c ->
            val h = seed.hosts.find { it.id == c.s("toUserId") }
            val u = users.find { it.id == c.s("toUserId") } ?: c.me()
            if (h == null) mapOf("nickName" to u.nickName, "face" to u.face, "poster" to u.face, "tagList" to emptyList<Any>(), "album" to u.album,
                "videoFace" to u.video, "videoFaceCover" to u.video?.let { cover(it) })
            else card(h, c.me()) + mapOf("poster" to h.face, "selfIntroduction" to h.intro, "videoFaceCover" to h.videos.firstOrNull()?.let { cover(it) }, "album" to h.album)
        },
        "/api/v2/ums/info/completeUserInfo" to { c -> c.me().languages = listOfNotNull(c.s("language"), c.s("secondLanguage")).filter { it.isNotEmpty() }; null },
        "/api/v1/ums/info/queryUserInfoOnIm" to { card(host(it.s("toUserId")), it.me()) + ("source" to "2") },
        "/api/v1/ums/setting/saveSet" to { it.me().settings[it.s("key") ?: ""] = it.s("value"); null },
        "/api/v3/ums/setting/getImSet" to { c ->
            val u = c.me()
            mapOf("translateStatus" to (u.translate[c.s("targetUserId")] ?: 0),
                "translateLanguage" to (u.settings["translate_language"] ?: u.languages.firstOrNull() ?: "en"))
        },
        "/api/v3/ums/setting/translate/saveSet" to { c ->
            val u = c.me()
            val target = c.s("targetUserId") ?: ""
            if (target in languageKeys && seed.hosts.none { it.id == target || it.imId == target }) u.languages = listOfNotNull(target, c.s("status")).filter { it in languageKeys }
            else u.translate[target] = c.int("status", 0)
            null
        },
        "/api/v1/ums/relation/userFollowUser" to { it.me().follows += target(it, "toUserId").id; null },
        "/api/v1/ums/relation/userUnFollowUser" to { it.me().follows -= host(it.s("toUserId")).id; null },
        "/api/v1/ums/relation/userBlacklistUser" to { it.me().blacklist += host(it.s("toUserId")).id; null },
        "/api/v1/ums/relation/userUnBlacklistUser" to { it.me().blacklist -= host(it.s("toUserId")).id; null },
        "/api/v1/ums/relation/blockStatus" to { mapOf("blackFlag" to card(host(it.s("toUserId")), it.me())["blackStatus"]) },
        "/api/v1/ums/relation/updateBlock" to { c ->
            val id = host(c.s("toUserId")).id
            if (c.s("type") == "1") c.me().blacklist -= id else c.me().blacklist += id
            null
        },
        "/api/v1/ums/relation/selectFollowList" to { c -> val u = c.me(); c.page(u.follows.map { card(host(it), u) + ("toUserId" to it) }) },
        "/api/v1/ums/relation/selectFansList" to { c -> val u = c.me(); c.page(seed.hosts.filter { it.likes }.map { card(it, u) + ("fromUserId" to it.id) }) },
        "/api/v1/ums/relation/states" to { c ->
            val u = c.me()
            c.ids("toUserIdList").map { id -> mapOf("toUserId" to id, "follow" to if (seed.hosts.any { (it.id == id || it.imId == id) && it.id in u.follows }) 1 else 0) }
        },
        "/api/v3/provider/info/selectUmsIndexPopularPage" to { c ->
            val cards = ArrayList<Any?>(feed(c, seed.hosts.sortedBy { if (it.online == 1) 0 else 1 }).map { card(it, c.me()) + ("itemType" to 1) })
            cards.add(minOf(2, cards.size), mapOf("itemType" to 2, "userAds" to mapOf("ads" to listOf(mapOf("hideStatus" to 0, "icon" to base + "media/ad.png")))))
            c.page(cards)
        },
        "/api/v3/provider/info/selectUmsIndexNewPage" to { c -> c.page(feed(c, seed.hosts.reversed()).map { card(it, c.me()) }) },
        "/api/v3/provider/info/selectUmsIndexDiscoverPage" to { c -> c.page(feed(c, seed.hosts).map { card(it, c.me()) + mapOf("album" to it.album, "tagList" to tags(it, icons = true)) }) },
        "/api/v1/provider/info/selectUmsIndexLikePage" to { c -> c.page(feed(c, seed.hosts.filter { it.likes }).map { card(it, c.me()) }) },
        "/api/v4/provider/info/selectProviderIndex" to { c ->
            val h = host(c.s("toUserId"))
            card(h, c.me()) + mapOf(
                "selfIntroduction" to h.intro, "operationTagList" to emptyList<Any>(),
                "basicInformationList" to listOf("Age ${h.age}", h.regionName).map { mapOf("bizType" to 3, "type" to 1, "text" to it) },
                "providerAlbumList" to h.videos.map { mapOf("type" to 1, "url" to it, "videoFaceCover" to cover(it)) } + h.album.map { mapOf("type" to 2, "url" to it) }
            )
        },
        "/api/v1/provider/info/getInfoOnIm" to { c ->
            val h = host(c.s("providerId"))
            card(h, c.me()) + ("album" to h.album.map { mapOf("type" to 1, "url" to it) } + h.videos.map { mapOf("type" to 2, "url" to it, "videoCoverPicture" to cover(it)) })
        },
        "/api/v1/provider/info/getInfoOnVideo" to { card(host(it.s("providerId")), it.me()) },
        "/api/v1/provider/info/infoByInvite" to { card(host(it.s("providerId")), it.me()) },
        "/api/v1/provider/info/infoByCalling" to { card(host(it.s("providerId")), it.me()) },
        "/api/v1/provider/info/infoByRecommend" to { card(host(it.s("providerId")), it.me()) },
        "/api/v1/provider/state/list" to { c -> c.ids("providerIdList").map { id -> mapOf("onlineState" to onlineWord(seed.hosts.find { it.id == id || it.imId == id })) } },
        "/api/v1/provider/video/queryByPageParam" to { c ->
            val u = c.me()
            c.page(feed(c, seed.hosts).flatMap { h ->
                h.videos.mapIndexed { i, v -> mapOf("id" to "${h.id}-$i", "userId" to h.id, "videoUrl" to v, "videoCoverUrl" to cover(v), "followState" to card(h, u)["follow"]) }
            })
        },
        "/api/v1/im/message/send" to { c ->
            val u = c.me()
            val h = target(c, "toUserImId")
            reply(u, h)
            if (c.s("messageType") == "1") mapOf("award" to mapOf("takeAward" to 0))
            else ImCloud.deliver(u.imId, h.imId, 0, text(c), null).let { null }
        },
        "/api/v1/im/message/translate" to { mapOf("text" to "[${it.s("targetLanguage")}] ${it.s("text")}") },
        "/api/v3/rtm/strategyMessage/create" to { trigger(it.me(), host(it.s("providerUserId")), it.s("eventCode") ?: "", false) },
        "/api/v3/rtm/strategyMessage/reply" to { c ->
            val u = c.me()
            val h = scripts[c.s("recordDetailId")] ?: throw Fail(404, "No such message")
            ImCloud.deliver(u.imId, h.imId, 0, c.s("content"), null)
            reply(u, h)
        },
        "/api/v1/up/item/queryByPage" to { it.page(seed.gifts) },
        "/api/v1/up/item/giveItem" to { c ->
            val u = c.me()
            val h = target(c, "toUserId")
            val gift = seed.gifts.find { it.id == c.s("itemId") } ?: throw Fail(404, "No such gift")
            val cost = gift.price * c.int("number", 1)
            if (u.balance < cost) throw Fail(4002, "Insufficient balance")
            u.balance -= cost
            ImCloud.deliver(u.imId, h.imId, 100, gson.toJson(mapOf("type" to "gift", "data" to mapOf("desc" to gift.name, "svgaUrl" to gift.svgaUrl))), null)
        },
        "/api/v1/wallet/info/getUserBalance" to { mapOf("userBalance" to it.me().balance.toDouble()) },
        "/api/v1/rtc/channel/invite" to { c ->
            val u = c.me()
            val h = target(c, "toUserId")
            when {
                h.online == 0 -> throw Fail(4013, "${h.nickName} is offline")
                h.online == 2 -> throw Fail(4012, "${h.nickName} is in another call")
                u.balance < h.price -> throw Fail(4002, "Insufficient balance")
            }
            val ch = open(u, h, c.s("type") ?: "1", "1", false)
            later(2000) { if (ch.state == "inviting") { talk(ch); answer(ch, 10) } }
            channelModel(ch)
        },
        "/api/v1/rtc/channel/acceptInvite" to { c ->
            val ch = channel(c, true)
            if (ch.user.balance < ch.host.price) throw Fail(4002, "Insufficient balance")
            talk(ch)
            emptyMap<String, Any>()
        },
        "/api/v1/rtc/channel/rejectInvite" to { val ch = channel(it, true); ch.state = "rejected"; record(ch, "decline", "Declined") },
        "/api/v1/rtc/channel/cancelInvite" to { val ch = channel(it, false); ch.state = "canceled"; record(ch, "cancel", "Canceled") },
        "/api/v1/rtc/channel/close" to { c ->
            val ch = channels[c.s("id")]?.takeIf { it.user === c.me() } ?: throw Fail(404, "No such call")
            when (ch.state) {
                "talking" -> close(ch)
                "inviting" -> { ch.state = "canceled"; record(ch, "cancel", "Canceled") }
            }
        },
        "/api/v1/rtc/channelEvent/push" to { it.me(); channelEvents += it.body; null },
        "/api/v3/rtc/salesCall/create" to { trigger(it.me(), host(it.s("providerUserId")), it.s("eventCode") ?: "", true) },
        "/api/v3/rtc/salesCall/accept" to { c ->
            val sale = sales[c.s("id")]?.takeIf { it.user === c.me() } ?: throw Fail(90002, "The call has ended")
            mapOf("userFirstChargeStatus" to sale.user.firstCharge.toString())
        },
        "/api/v3/rtc/salesCall/refuse" to { c -> sales[c.s("id")]?.takeIf { it.user === c.me() }?.refused = c.s("refuseType"); null },
        "/api/v1/rtc/order/historyByPage" to { c ->
            val type = c.param("type")
            c.page(c.me().records.filter { type.isNullOrEmpty() || it["type"] == type }.map { it + ("onlineStatus" to onlineWord(host(it["providerId"] as String))) })
        },
        "/api/v1/rtc/recommend/info" to { c -> mapOf("providerId" to (free(c.me()).firstOrNull { it.id != c.s("providerId") }?.id ?: "")) },
        "/api/v1/rtc/card/getMatchCardPage" to { val u = today(it.me()); mapOf("cards" to u.cards, "matchNumber" to u.matches) },
        "/api/v1/rtc/matchOrder/getAggInfo" to { mapOf("usableBalance" to it.me().balance.toString(), "menuTrees" to seed.matchBanners) },
        "/api/v1/rtc/queue/match" to { c ->
            val u = today(c.me())
            when {
                u.vip == 0 && u.cards <= 0 -> throw Fail(4001, "No match cards left")
                u.vip == 0 && u.matches >= 3 -> throw Fail(4009, "Daily match limit reached")
                u.cards <= 0 && u.balance < BackendState.MATCH_PRICE -> throw Fail(4002, "Insufficient balance")
                free(u).isEmpty() -> throw Fail(4004, "No host is free right now. Have a look at the home page!")
            }
            queue.removeAll { it.user === u && it.state == "waiting" }
            val q = Queued(next(), u, c.s("type"))
            queue += q
            later(3000) { matched(q) }
            mapOf("id" to q.id, "type" to q.type)
        },
        "/api/v1/rtc/queue/getInfo" to { it.me(); mapOf("count" to queue.count { q -> q.state == "waiting" }) },
        "/api/v1/rtc/queue/getIndex" to { c ->
            val u = c.me()
            val waiting = queue.filter { it.state == "waiting" }
            when (queue.lastOrNull { it.user === u }?.state) {
                "waiting" -> mapOf("index" to waiting.indexOfFirst { it.user === u })
                "matched" -> mapOf("index" to 0)
                else -> throw Fail(4003, "No host was found, try again")
            }
        },
        "/api/v1/rtc/queue/cancel" to { c -> queue.find { it.id == c.s("id") && it.user === c.me() && it.state == "waiting" }?.state = "canceled"; null },
        "/api/v1/pay/google/verifyPurchase" to { verify(it.me(), it.body.get("signedData"), it.s("userId")) },
        "/api/v1/sys/file/upload" to { it.me(); upload(it) },
    )
}
