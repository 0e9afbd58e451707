// Stand-in for the NIM SDK's pending result: the callback runs later on the main thread.
package com.netease.nimlib.sdk

interface InvocationFuture<out T> {
    fun setCallback(callback: RequestCallback<in T>?)
}
