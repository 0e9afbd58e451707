/*
 * Produces a colon-separated list of Base64 SHA-1 digests, one per signing certificate of the
 * running package, or an empty string when the package or the algorithm cannot be found.
 */
package app.signature

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {
  @SuppressLint("PackageManagerGetSignatures")
  fun getSignatureHash(ctx: Context): String {
    return try {
      val packageInfo = ctx.packageManager.getPackageInfo(
        ctx.packageName,
        PackageManager.GET_SIGNATURES
      )

      val signatures = packageInfo.signatures
      val stringBuilder = StringBuilder()

      val sha1 = MessageDigest.getInstance("SHA1")

      signatures.forEach {
        sha1.update(it.toByteArray())

        val signatureBase64 = Base64.encodeToString(
          sha1.digest(),
          Base64.NO_WRAP
        )
        stringBuilder.append(signatureBase64)
        stringBuilder.append(":")
      }

      // Removes the trailing colon, and leaves the result empty when there are no signatures.
      if (stringBuilder.isNotEmpty()) stringBuilder.setLength(stringBuilder.length - 1)

      stringBuilder.toString()
    } catch (e: PackageManager.NameNotFoundException) {
      ""
    } catch (e: NoSuchAlgorithmException) {
      ""
    }
  }
}
