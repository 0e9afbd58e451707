package util

import android.net.Uri

/**
 * Builds the links the app opens from the server's link templates, and keeps the URLs of the web
 * pages open right now (between onLoad and onUnload), newest last.
 */
object JumpLinkParser {
    private val openPages = mutableListOf<String>()

    /**
     * Fills each `{name}` placeholder of [url] with params[name]; a param with no placeholder is
     * added as a query parameter. Example: ("https://h/report?u={userId}", {userId: 7, type: 3})
     * gives "https://h/report?u=7&type=3".
     */
    fun parse(url: String, params: Map<out String?, String?> = emptyMap()): String {
        var link = url.trim()
        val queries = LinkedHashMap<String, String>()
        for ((name, value) in params) {
            if (name == null) continue
            val placeholder = "{$name}"
            if (link.contains(placeholder)) {
                link = link.replace(placeholder, Uri.encode(value.orEmpty()))
            } else {
                queries[name] = value.orEmpty()
            }
        }
        if (queries.isEmpty()) return link
        val builder = Uri.parse(link).buildUpon()
        queries.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        return builder.build().toString()
    }

    /** The comma-separated entries of [s], trimmed, without empty ones. */
    fun parseList(s: String): List<String> = s.split(',').map { it.trim() }.filter { it.isNotEmpty() }

    fun parseQuery(uri: Uri?): Map<String, String> {
        if (uri == null || uri.isOpaque) return emptyMap()
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }

    fun onLoad(url: String) {
        openPages.add(url)
    }

    fun onUnload(url: String) {
        openPages.remove(url)
    }

    /** The newest open page is the recharge page [url]. */
    fun isRechargeLink(url: String?): Boolean {
        val current = openPages.lastOrNull()
        return !url.isNullOrEmpty() && current != null && current.contains(url)
    }

    /** [url] is an http(s) page on one of [domains] or their subdomains. */
    fun isOnDomains(url: String?, domains: List<String>?): Boolean {
        val uri = Uri.parse(url.orEmpty())
        val host = uri.host ?: return false
        return (uri.scheme == "http" || uri.scheme == "https") && domains.orEmpty().any { isOnDomain(host, it) }
    }

    /** The newest open page is on [domain] or one of its subdomains (true with no page open). */
    fun isSecureDomain(domain: String?): Boolean {
        val current = openPages.lastOrNull() ?: return true
        val host = Uri.parse(current).host ?: return false
        return !domain.isNullOrEmpty() && isOnDomain(host, domain)
    }

    private fun isOnDomain(host: String, domain: String) = host == domain || host.endsWith(".$domain")
}
