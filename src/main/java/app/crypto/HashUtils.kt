package app.crypto

import java.security.MessageDigest

object HashUtils {
    /** Lower-case hex SHA-256 of the UTF-8 bytes of [text]. */
    fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
