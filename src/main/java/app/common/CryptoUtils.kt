/*
 * Body encryption of HeaderInterceptor's key-exchange mode, used the same way by both ends: each
 * message gets a fresh AES-256 key, sent Base64 in the "key" header, and is sealed with AES-GCM.
 * data = Base64(iv || ciphertext+tag), nonce = Base64(iv), so decrypt needs only data and key.
 */
package app.common

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128
    private val random = SecureRandom()

    /** Seals [plain] under a fresh key; returns the map {key, nonce, data}. */
    fun encrypt(plain: String): Map<String, String> {
        val key = KeyGenerator.getInstance("AES").apply { init(256, random) }.generateKey()
        val iv = ByteArray(IV_LENGTH).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        val sealed = iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        return mapOf("key" to encode(key.encoded), "nonce" to encode(iv), "data" to encode(sealed))
    }

    /** Opens [data] made by [encrypt] with the Base64 [key] that came with it. */
    fun decrypt(data: String, key: String?): String {
        val sealed = Base64.decode(data.trim(), Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
            GCMParameterSpec(TAG_BITS, sealed, 0, IV_LENGTH)
        )
        return String(cipher.doFinal(sealed, IV_LENGTH, sealed.size - IV_LENGTH), Charsets.UTF_8)
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
