// Stand-in for the NIM SDK's image attachment.
package com.netease.nimlib.sdk.msg.attachment

class ImageAttachment(path: String?, url: String?, displayName: String?) : FileAttachment(path, url, displayName)
