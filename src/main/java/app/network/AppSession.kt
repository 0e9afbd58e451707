/*
 * Holds the app-wide access token and session id, both initially empty.
 */
package app.network

/**
 * 全局的App会话信息
 */
object AppSession {
    /**
     * 访问令牌
     */
    var token = ""

    var sessionId = ""
}
