/*
 * Loads pages of PromoteLikeMeModel entries into likeList for PromoteLikePageFragment. refresh and
 * loadNextPage set pageNum and call requestList, which asks the repository for the page with a
 * LikeListLoadCallback. The callback clears or appends likeList and reports through
 * loadingLiveData or errorLiveData. There is no filter here, so every request carries an empty
 * nested map.
 */
package com.obnotro.lemon.embassy.promote.ui

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.PageListModel
import com.obnotro.lemon.model.promote.PromoteLikeMeModel
import util.CollectionUtils
import java.util.ArrayList

class PromoteLikePageViewModel constructor(application: Application, dataRepository: DataRepository?) :
    BaseViewModel<DataRepository>(application, dataRepository) {

    companion object {

    }

    var pageNum: Int = 1

    var pageSize: Int = 20

    var likeList: MutableList<PromoteLikeMeModel> = ArrayList()

    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var errorLiveData: MutableLiveData<ErrorModel> = MutableLiveData()

    /**
     * Scene 1 replaces likeList and scene 2 appends to it. A scene-2 reply with no rows steps
     * pageNum back: asking for page 4 past the end leaves pageNum at 3, so the next loadNextPage
     * asks for 4 again.
     */
    class LikeListLoadCallback(private val loadType: Int, private val viewModel: PromoteLikePageViewModel) :
        ResultCallback3<PageListModel<PromoteLikeMeModel>>() {

        override fun onError(code: Int, msg: String) {
            if (loadType == 2) {
                viewModel.pageNum -= 1
            }
            viewModel.errorLiveData.postValue(ErrorModel(code, msg))
        }

        // Posting false on loadingLiveData means no rows were added this time.
        override fun onSuccess(model: PageListModel<PromoteLikeMeModel>?) {

            if (loadType == 1) {
                viewModel.likeList.clear()
            }
            if (CollectionUtils.isEmpty(model?.list)) {
                viewModel.loadingLiveData.postValue(false)
                if (loadType == 2) {
                    viewModel.pageNum -= 1
                }
            } else {
                viewModel.likeList.addAll(model!!.list)
                viewModel.loadingLiveData.postValue(true)
            }
        }
    }

    fun onPageChanged(pageIndex: Int) {

    }

    /**
     * The increment has to come before requestList, which reads pageNum.
     */
    fun loadNextPage(scene: Int) {
        pageNum += 1
        requestList(scene)
    }

    fun refresh(scene: Int) {
        pageNum = 1
        requestList(scene)
    }

    /**
     * The body has the same shape as the finder request: an empty map under "parmas", then pageNum
     * and pageSize.
     */
    fun requestList(scene: Int) {
        val params = ArrayMap<String, Any>()
        params["parmas"] = ArrayMap<String, Any?>()
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        repository!!.getLikeMeList(params)
            ?.compose(SchedulerProvider.applySchedulers())?.subscribe(
                LikeListLoadCallback(
                    scene,
                    this
                )
            )
    }


}
