// Stand-in for Agora RTM's ErrorInfo: why an RTM call failed (codes as in RtmStatusCode).
package io.agora.rtm

class ErrorInfo(val errorCode: Int, val errorDescription: String = "")
