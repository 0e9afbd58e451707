package com.obnotro.lemon.net.model.call

/** Bus event from the IM link; 70010 means kicked out. */
class MessageEventModel(val eventCode: Int, val msg: String?, val data: Any?)
