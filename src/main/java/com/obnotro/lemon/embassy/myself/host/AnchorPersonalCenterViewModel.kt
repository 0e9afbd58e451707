/*
 * Loads one user's profile from the repository and lets the screen follow, unfollow, block or
 * unblock that user, reporting results through LiveData. loadAnchorInfo must succeed first,
 * because the other actions read the loaded model, most of them through !!. Each request is
 * composed with SchedulerProvider and handled by a ResultCallback3, and failures are posted to
 * errorLiveData. followStatusLiveData carries codes: 1 or 0 after a follow change, and 2 or 3
 * after a block change.
 */
package com.obnotro.lemon.embassy.myself.host

import android.app.Application

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData

import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.boob.R
import com.obnotro.lemon.model.personal.AnchorInfoModel
import com.obnotro.lemon.model.personal.ErtAccountFollowingStatusEvent

import a7.ResourceStrings
import bus.RxBus
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.im.repository.DataRepository
import util.CollectionUtils
class AnchorPersonalCenterViewModel(application: Application, model: DataRepository?) :
    BaseViewModel<DataRepository>(application, model) {


    /**
     * Receives the response of loadAnchorInfo, and is read by every later action as the current
     * profile.
     */
    val anchorInfoLiveData = MutableLiveData<AnchorInfoModel>()
    /**
     * Holds the codes 1 for followed, 0 for unfollowed, 2 for blocked and 3 for unblocked.
     */
    val followStatusLiveData = MutableLiveData<Int>()
    val errorLiveData = MutableLiveData<ErrorModel>()

    fun clearRelations()
    {
        // Returns early when no profile is loaded, since both clear calls dereference the model
        // with !!.
        if (CollectionUtils.isEmpty(anchorInfoLiveData.value)) {
            return
        }
        clearMsgRelation()
        clearVideoRelation()
    }


    fun clearMsgRelation()
    {
        // Both callbacks are empty, so success or failure of the trigger is never reported to the
        // screen.
        repository.triggerMsgEvent(anchorInfoLiveData.value!!.userId,"0")?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<NullModel>() {
                override fun onError(code: Int, errorMsg: String) {}
                override fun onSuccess(model: NullModel?) {}
            })
    }


    fun clearVideoRelation()
    {
        repository.triggerVideoEvent(anchorInfoLiveData.value!!.userId,"0")?.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<NullModel>() {
                override fun onError(code: Int, errorMsg: String) {}
                override fun onSuccess(model: NullModel?) {}
            })
    }

    fun loadAnchorInfo(userId: String) {
        val data: MutableMap<String, String> = ArrayMap()
        data["toUserId"] = userId
        // When the repository returns null, no request is made and none of the LiveData fields
        // change.
        val observable =repository.getAnchorInfo(data) ?: return
        observable.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<AnchorInfoModel>() {
            override fun onError(code: Int, errorMsg: String) {
                errorLiveData.postValue(ErrorModel(code, errorMsg))
            }

            override fun onSuccess(t: AnchorInfoModel?) {
                anchorInfoLiveData.postValue(t)
            }
        })
    }

    fun toggleFollow() {
        if (CollectionUtils.isEmpty(anchorInfoLiveData.value)) {
            showToast(ResourceStrings.getString(R.string.base_no_data))
            return
        }
        showLoading()
        // Sends the current status, not the target, so the repository decides which way to switch.
        val observable = repository.changeFollowStatus(
            anchorInfoLiveData.value!!.userId,
            anchorInfoLiveData.value!!.followStatus
        ) ?: return
        observable.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<NullModel>() {
                override fun onError(code: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(code, errorMsg))
                }

                override fun onSuccess(model: NullModel?) {
                    // Flips the status in place on the existing model without reposting
                    // anchorInfoLiveData. For example, 1 becomes 0 and 0 is posted, while 0 or any
                    // other value becomes 1 and 1 is posted.
                    anchorInfoLiveData.value!!.followStatus =
                        if (anchorInfoLiveData.value!!.followStatus == 1) 0 else 1
                    if (anchorInfoLiveData.value!!.followStatus == 1) {
                        followStatusLiveData.postValue(1)
                    } else {
                        followStatusLiveData.postValue(0)
                    }
                    //发送更新关注状态通知
                    RxBus.getInstance().post(ErtAccountFollowingStatusEvent(anchorInfoLiveData.value!!.followStatus.toString()))
                }
            })
    }

    fun updateBlackStatus(intBlackStatus: Int, toUserId: String?) {
        val observable = repository.changeBlackStatus(intBlackStatus, toUserId) ?: return
        observable.compose(SchedulerProvider.applySchedulers())
            ?.subscribe(object : ResultCallback3<NullModel>() {
                override fun onError(code: Int, errorMsg: String) {
                    errorLiveData.postValue(ErrorModel(code, errorMsg))
                }

                override fun onSuccess(model: NullModel?) {
                    // The new value comes from the argument, not from the stored status. Passing 1
                    // stores 0 and posts 3, and passing 0 or any other value stores 1 and posts 2.
                    anchorInfoLiveData.value!!.blackStatus =
                        if (intBlackStatus == 1) 0 else 1
                    if (anchorInfoLiveData.value!!.blackStatus == 1) {
                        followStatusLiveData.postValue(2)
                    } else {
                        followStatusLiveData.postValue(3)
                    }
                }
            })
    }


}
