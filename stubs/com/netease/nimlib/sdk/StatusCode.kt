// Stand-in for the NIM SDK's online status.
package com.netease.nimlib.sdk

enum class StatusCode { UNLOGIN, LOGINED, KICKOUT }
