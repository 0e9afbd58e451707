/*
 * Receives the result of triggerMessageEvent and only writes it to the log under
 * VideoListCallViewModel.tag, with code and message on failure; nothing is posted to the screen.
 */
package com.obnotro.lemon.embassy.videolist

import com.zalreria.traditional.data.model.common.NullModel
import app.network.ResultCallback3
import util.Logger

class TriggerMessageCallback : ResultCallback3<NullModel>() {

    override fun onError(code: Int, errorMsg: String) {
        Logger.error(VideoListCallViewModel.tag, "-->triggerMsgEvent onFailure errorCode:$code,errorMsg:$errorMsg")
    }

    override fun onSuccess(nullModel: NullModel?) {
        Logger.info(VideoListCallViewModel.tag, "-->triggerMsgEvent onSuccess")
    }
}
