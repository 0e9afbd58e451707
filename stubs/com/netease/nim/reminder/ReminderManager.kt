// Stand-in for the NIM UI kit's keeper of the unread-message badge count.
package com.netease.nim.reminder

class ReminderManager private constructor() {
    private var contactUnreadNum = 0

    fun updateContactUnreadNum(unreadNum: Int) {
        contactUnreadNum = unreadNum
    }

    companion object {
        private val instance = ReminderManager()

        fun getInstance() = instance
    }
}
