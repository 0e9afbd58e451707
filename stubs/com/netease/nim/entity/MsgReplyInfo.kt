// Stand-in for the NIM UI kit's quick reply of a scripted message (one entry of the message's
// remote extension "strategyMessage": [{recordDetailId, id, content}]).
package com.netease.nim.entity

class MsgReplyInfo {
    var recordDetailId: String? = null
    var id: String? = null
    var content: String? = null
}
