/*
 * Implements ImSessionService by handing recent-contact queries and local message inserts to the
 * SDK's MsgService, returning its InvocationFuture unchanged; one shared instance comes from
 * obtain.
 */
package service

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

import api.ImSessionService

/**
 * 网易IM服务对象
 */
class ImServiceImpl(
        private val msgService: MsgService,
        private val msgServiceObserve: MsgServiceObserve) : ImSessionService {
    companion object {
        /**
         * Marked volatile so the unlocked check in obtain sees a fully built instance.
         */
        @Volatile
        private var instance: ImServiceImpl? = null

        /**
         * Uses double-checked locking on the class: only the first call's services are kept, and
         * later calls return that instance and ignore their arguments.
         */
        fun obtain(msgService: MsgService, msgServiceObserve: MsgServiceObserve): ImServiceImpl? {
            if (instance == null) {
                synchronized(ImServiceImpl::class.java) {
                    if (instance == null) {
                        instance = ImServiceImpl(msgService, msgServiceObserve)
                    }
                }
            }
            return instance
        }
    }

    override fun getRecentContacts(): InvocationFuture<MutableList<RecentContact>> {
        return msgService.queryRecentContacts()
    }

    override fun insertLocalMessage(message: IMMessage?, account: String?): InvocationFuture<Void> {
        return msgService.insertLocalMessage(message, account)
    }


}
