/*
 * Builds the shared DataRepository from a Retrofit-backed API service and the IM SDK's message and
 * message-observer services. DataRepository keeps the first instance it creates, so repeated calls
 * return that same repository and leave the freshly built services unused.
 */
package app.im.repository

import app.network.ApiServiceFactory
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import api.RetrofitApi
import service.ApiServiceImpl
import service.ImServiceImpl

object ChatRepositoryProvider {

    fun createChatRepository(): DataRepository? {
        val httpDataSource = ApiServiceFactory.getInstance().create(RetrofitApi::class.java)
        val apiService = ApiServiceImpl.obtain(httpDataSource)

        val msgService =
            NIMClient.getService(MsgService::class.java)
        val msgServiceObserve =
            NIMClient.getService(MsgServiceObserve::class.java)
        val imChatSession = ImServiceImpl.obtain(
            msgService,
            msgServiceObserve
        )
        return DataRepository.getOrCreate(apiService!!, imChatSession!!)
    }
}
