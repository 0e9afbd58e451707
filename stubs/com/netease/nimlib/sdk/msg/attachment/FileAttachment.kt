// Stand-in for the NIM SDK's file attachment: a local path before upload, or a URL.
package com.netease.nimlib.sdk.msg.attachment

open class FileAttachment(val path: String?, val url: String?, val displayName: String?) : MsgAttachment
