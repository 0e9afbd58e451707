/*
 * Turns an Android resource ID into a readable "@package:type/entry" reference, or into "#hex"
 * when no Resources object is given. The safe variant also uses "#hex" when the lookup fails. The
 * package ID in the top byte decides whether the package part is written.
 */
package app.resource

import android.content.res.Resources

object ResourceNames {
    // 如果不存在，则显示ID。
    @JvmStatic
    fun toResourceStringSafe(resources: Resources?, resID: Int): String {
        return try {
            toResourceString(resources, resID)
        } catch (e: Resources.NotFoundException) {
            toHexId(resID)
        }
    }

    @JvmStatic
    fun toResourceString(resources: Resources?, resID: Int): String {
        if (resources == null) {
            return toHexId(resID)
        } else {
            // Example: 0x7f010001 ushr 24 is 127, so the package name and colon are left out,
            // giving "@type/entry". An ID with package 1 gets "@name:type/entry".
            val pkgName =
                if (getPackageId(resID) != 127) resources.getResourcePackageName(resID) else ""
            val pkgPrefix = if (getPackageId(resID) != 127) ":" else ""
            val typeName = resources.getResourceTypeName(resID)
            val entryName = resources.getResourceEntryName(resID)
            // The capacity is the exact final length: "@", package, prefix, type, "/" and entry.
            return StringBuilder(
                1 + pkgName.length + pkgPrefix.length + typeName.length + 1 + entryName.length
            ).append("@").append(pkgName).append(pkgPrefix).append(typeName).append("/")
                .append(entryName).toString()
        }
    }

    fun toHexId(resID: Int): String {
        return "#" + Integer.toHexString(resID)
    }

    fun getPackageId(resID: Int): Int {
        // ushr shifts in zeros, so the top byte comes out as 0..255 even for negative IDs.
        return resID ushr 24 and 255
    }
}
