// Stand-in for the NIM SDK's event observer.
package com.netease.nimlib.sdk

fun interface Observer<T> {
    fun onEvent(event: T)
}
