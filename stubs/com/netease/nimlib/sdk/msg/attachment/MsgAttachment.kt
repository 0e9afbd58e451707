// Stand-in for the NIM SDK's message attachment.
package com.netease.nimlib.sdk.msg.attachment

interface MsgAttachment
