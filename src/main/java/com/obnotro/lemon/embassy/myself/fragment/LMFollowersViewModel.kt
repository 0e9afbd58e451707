/*
 * Holds the followers list and the paging state for LMFollowersFragment. Each request fetches page
 * number page, in blocks of 20, from the repository. PageLoadCallback, delivered on the main
 * thread, then updates fans and reports through the two LiveData fields.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.personal.MyFansModel
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import util.CollectionUtils

class LMFollowersViewModel (application: Application, repository: DataRepository?) :
    BaseViewModel<DataRepository>(application, repository) {

    /**
     * One-based page number used by the next request.
     */
    var page = 1
    private var pageSize = 20

    val fans = mutableListOf<MyFansModel>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val errorLiveData = MutableLiveData<ErrorModel>()

    /**
     * Advances before fetching, and the callback steps back if that page comes back empty; for
     * example, page 3 becomes 4, and an empty reply restores 3.
     */
    fun loadNextPage(loadType: Int) {
        page++
        requestPage(loadType)
    }

    fun refreshPage(loadType: Int) {
        page = 1;
        requestPage(loadType)
    }

    fun requestPage(loadType: Int) {
        // observeOn the main thread makes onSuccess change fans on the same thread the adapter
        // reads it from.
        repository.getFansList(page, pageSize)?.observeOn(SchedulerProvider.mainThread())?.subscribe(
            PageLoadCallback(loadType,  this)
        )
    }

    class PageLoadCallback(private val loadType: Int, private val viewModel: LMFollowersViewModel) : ResultCallback3<PageListModel<MyFansModel>>() {

        override fun onError(errorCode: Int, errorMsg: String) {
            if (loadType == 2) {
                viewModel.page--
            }
            viewModel.errorLiveData.postValue(ErrorModel(errorCode,errorMsg))
        }

        // loadType 1 replaces the list, 2 appends the next page
        override fun onSuccess(model: PageListModel<MyFansModel>?) {
            if (loadType == 1) {
                viewModel.fans.clear()
            }
            // For loadType 1 the list is already cleared here, so an empty first page leaves the
            // adapter showing its empty view.
            if (CollectionUtils.isEmpty(model?.list)) {
                viewModel.loadingLiveData.postValue(false)
                if (loadType == 2) {
                    viewModel.page--
                }
            } else {
                viewModel.fans.addAll(model?.list!!)
                viewModel.loadingLiveData.postValue(true)
            }
        }
    }
}
