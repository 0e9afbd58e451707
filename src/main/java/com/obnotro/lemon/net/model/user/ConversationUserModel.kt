package com.obnotro.lemon.net.model.user

/** The chat peer as the IM service knows it. */
class ConversationUserModel(var name: String?, var avatar: String?) {
    var contactId: String? = null
    var userExtInfo: ConversationUserExtModel? = null

    constructor(contactId: String?) : this(null, null) {
        this.contactId = contactId
    }
}
