/*
 * Holds the followed-users list and paging state for LMFollowingFragment, working like the
 * followers view model but calling getFollowList in place of getFansList. Requests go out for page
 * number page, in blocks of 20. PageLoadCallback, run on the main thread, then edits following and
 * signals through the LiveData fields.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.personal.MyFollowModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import util.CollectionUtils

class LMFollowingViewModel(application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {

    var page = 1
    private var pageSize = 20
    /**
     * Shared with the adapter and indexed by position in the fragment, so it must only be changed
     * on the main thread, as the callback does.
     */
    val following = mutableListOf<MyFollowModel>()

    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Failures are posted here without touching following; a failed load-more steps page back.
     */
    val errorLiveData = MutableLiveData<ErrorModel>()

    fun loadNextPage(loadType: Int) {
        page++
        requestPage(loadType)
    }

    fun refreshPage(loadType: Int) {
        page = 1
        requestPage(loadType)
    }

    fun requestPage(loadType: Int) {
        repository.getFollowList(page, pageSize)?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(PageLoadCallback(loadType, this))
    }

    class PageLoadCallback(private val loadType: Int, private val viewModel: LMFollowingViewModel) :
        ResultCallback3<PageListModel<MyFollowModel>>() {

        override fun onError(errorCode: Int, errorMsg: String) {
            if (loadType == 2) {
                viewModel.page--
            }
            viewModel.errorLiveData.postValue(ErrorModel(errorCode, errorMsg))
        }

        // loadType 1 replaces the list, 2 appends the next page
        override fun onSuccess(model: PageListModel<MyFollowModel>?) {
            if (loadType == 1) {
                viewModel.following.clear()
            }
            if (CollectionUtils.isEmpty(model?.list)) {
                viewModel.loadingLiveData.postValue(false)
                // Undoes the page++ from loadNextPage so the next attempt asks for the same page
                // again.
                if (loadType == 2) {
                    viewModel.page--
                }
            } else {
                viewModel.following.addAll(model?.list!!)
                viewModel.loadingLiveData.postValue(true)
            }
        }
    }
}
