package com.obnotro.lemon.model.viterchat

/** The body of a chat message sent through the backend. */
class EmChatBodyModel(var content: String?)
