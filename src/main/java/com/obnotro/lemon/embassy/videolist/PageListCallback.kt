/*
 * Merges one page of live videos into the view model after loadPage. Version 1 clears liveVideos
 * first, and version 2 undoes loadNextPage's increment when the page is empty or fails.
 * loadingEvent tells whether items were added.
 */
package com.obnotro.lemon.embassy.videolist

import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.videos.LiveVideoModel
import app.network.ResultCallback3
import util.CollectionUtils

class PageListCallback(private val version: Int, private val viewModel: VideoListCallViewModel) : ResultCallback3<PageListModel<LiveVideoModel>>() {

    override fun onError(code: Int, errorMsg: String) {
        if (version == 2) {
            viewModel.pageNum = viewModel.pageNum - 1
        }
        viewModel.errorEvent.postValue(ErrorModel(code, errorMsg))
    }

    override fun onSuccess(liveVideoPageList: PageListModel<LiveVideoModel>?) {

        // The list is cleared before the empty check, so a refresh that returns nothing leaves the
        // list empty and posts false.
        if (version == 1) {
            viewModel.liveVideos.clear()
        }
        if (CollectionUtils.isEmpty(liveVideoPageList?.list)) {
            viewModel.loadingEvent.postValue(false)

            // A failed next-page load rolls the page number back
            if (version == 2) {
                viewModel.pageNum = viewModel.pageNum - 1
            }
            return
        }
        viewModel.liveVideos.addAll(liveVideoPageList?.list!!)
        viewModel.loadingEvent.postValue(true)
    }
}
