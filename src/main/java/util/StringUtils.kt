package util

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.random.Random

@OptIn(ExperimentalContracts::class)
object StringUtils {

    fun isEmpty(s: CharSequence?): Boolean {
        contract { returns(false) implies (s != null) }
        return s.isNullOrEmpty()
    }

    fun isNotEmpty(s: CharSequence?): Boolean {
        contract { returns(true) implies (s != null) }
        return !s.isNullOrEmpty()
    }

    /** True when [s] holds something other than whitespace. */
    fun hasText(s: CharSequence?): Boolean {
        contract { returns(true) implies (s != null) }
        return !s.isNullOrBlank()
    }

    fun format(format: String, vararg args: Any?): String = String.format(format, *args)

    /** [s] as a number, or [default] when it is not one. */
    fun toIntOrDefault(s: String?, default: Int): Int = s?.trim()?.toIntOrNull() ?: default

    /** A JSON object or array. */
    fun isJson(s: String?): Boolean = isJsonObject(s) || parses(s) { JSONArray(it) }

    fun isJsonObject(s: String?): Boolean = parses(s) { JSONObject(it) }

    private fun parses(s: String?, parse: (String) -> Any): Boolean {
        if (s.isNullOrBlank()) return false
        return try {
            parse(s)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /** The IM account is on the user's block list. */
    fun isBlocked(contactId: String?): Boolean =
        contactId != null && NIMClient.getService(FriendService::class.java).isInBlackList(contactId)

    /** From [from] inclusive to [until] exclusive. */
    fun randomInt(from: Int, until: Int): Int = Random.nextInt(from, until)

    /** From [from] to [to], both inclusive. */
    fun randomBetween(from: Int, to: Int): Int = Random.nextInt(from, to + 1)

    fun trimText(s: CharSequence?): String? = s?.trim()?.toString()

    /** At most [max] characters; a longer text is cut and ends with "...". */
    fun ellipsize(s: String, max: Int): String =
        if (s.length <= max) s else (s.take((max - 3).coerceAtLeast(0)) + "...").take(max)

    /** At most [max] characters. */
    fun truncate(s: String, max: Int): String = s.take(max)
}
