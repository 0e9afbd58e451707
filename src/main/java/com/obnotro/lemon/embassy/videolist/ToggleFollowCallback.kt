/*
 * Handles the result of the request sent by updateBlackStatus. Errors go to errorEvent. On success
 * it posts the opposite of the state it was created with on blackStatusEvent, so 1 becomes 0 and any
 * other value becomes 1.
 */
package com.obnotro.lemon.embassy.videolist

import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import app.network.ResultCallback3

class ToggleFollowCallback(private val currentState: Int, private val viewModel: VideoListCallViewModel) : ResultCallback3<NullModel>() {

    override fun onError(code: Int, errorMsg: String) {
        viewModel.errorEvent.postValue(ErrorModel(code, errorMsg))
    }

    override fun onSuccess(result: NullModel?) {
        val newState = if (currentState == 1) 0 else 1
        viewModel.blackStatusEvent.postValue(newState)
    }
}
