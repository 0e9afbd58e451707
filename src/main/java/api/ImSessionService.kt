/*
 * Wraps two NetEase IM SDK session calls, each returning an InvocationFuture whose result arrives
 * asynchronously.
 */
package api

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

interface ImSessionService {
    /**
     * 返回最近联系人
     */
    fun getRecentContacts(): InvocationFuture<List<RecentContact>>
    fun insertLocalMessage(msg: IMMessage?, accId: String?):InvocationFuture<Void>
}
