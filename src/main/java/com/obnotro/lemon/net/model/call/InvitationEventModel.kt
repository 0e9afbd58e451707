package com.obnotro.lemon.net.model.call

/** Bus event on a call invitation: 70003/70004 to be rejected, 70005 incoming. */
class InvitationEventModel(val eventCode: Int, val channelInfo: ChannelModel)
