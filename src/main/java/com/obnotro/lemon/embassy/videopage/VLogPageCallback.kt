/*
 * Applies the result of a live-video page request to VLogViewModel's shared videoList and posts
 * the matching event for the fragment. An error becomes an ErrorModel on errorEvent.
 */
package com.obnotro.lemon.embassy.videopage

import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.videos.LiveVideoModel
import app.network.ResultCallback3
import util.CollectionUtils
class VLogPageCallback(
    private val pageType: Int,
    private val viewModel: VLogViewModel,
) : ResultCallback3<PageListModel<LiveVideoModel>>() {
    override fun onError(code: Int, errorMsg: String) {
        if (pageType == 2) {
            viewModel.pageNum--
        }
        viewModel.errorEvent.postValue(ErrorModel(code, errorMsg))
    }

    override fun onSuccess(model: PageListModel<LiveVideoModel>?) {
        // Clears before the response is checked, so a refresh that returns nothing still empties
        // the list.
        if (pageType == 1) {
            viewModel.videoList.clear()
        }
        val videos = model?.list
        if (CollectionUtils.isEmpty(videos)) {
            viewModel.loadingEvent.postValue(false)
            // Undoes loadNextPage's increment for an empty load-more, for example taking pageNum
            // from 4 back to 3.
            if (pageType == 2) {
                viewModel.pageNum--
            }
            return
        }
        viewModel.videoList.addAll(videos!!)
        viewModel.loadingEvent.postValue(true)
    }

}
