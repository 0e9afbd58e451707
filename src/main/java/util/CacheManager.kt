package util

import android.content.Context
import android.text.format.Formatter
import java.io.File

/** The app's cache folders (internal and external), where the image and web caches live. */
object CacheManager {
    /** Their total size, formatted for display, e.g. "2.5 MB". */
    fun getCacheSize(context: Context): String =
        Formatter.formatFileSize(context, folders(context).sumOf { size(it) })

    /** Deletes what they hold. */
    fun clear(context: Context) {
        folders(context).forEach { folder -> folder.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun folders(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0L else file.length()
}
