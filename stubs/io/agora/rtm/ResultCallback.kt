// Stand-in for Agora RTM's ResultCallback: the outcome of one RTM call.
package io.agora.rtm

interface ResultCallback<T> {
    fun onSuccess(responseInfo: T?)
    fun onFailure(errorInfo: ErrorInfo)
}
