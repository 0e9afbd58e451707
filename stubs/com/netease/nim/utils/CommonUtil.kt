// Stand-in for the NIM UI kit's collection helper.
package com.netease.nim.utils

object CommonUtil {
    fun isEmpty(collection: Collection<*>?) = collection == null || collection.isEmpty()
}
