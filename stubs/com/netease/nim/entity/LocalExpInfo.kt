// Stand-in for the NIM UI kit's local message extras (stored as JSON under the "localExpInfo" key).
package com.netease.nim.entity

class LocalExpInfo {
    var translationMsg: String? = null
}
