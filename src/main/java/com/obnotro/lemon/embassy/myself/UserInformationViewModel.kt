/*
 * Holds the profile state for UserInformationActivity. fetchUserInfo asks the repository for the
 * user, observes the result on the main scheduler, and posts success to personInfo or failure to
 * errorLiveData, both of which the activity observes. videoList is kept here but cleared and
 * filled by the activity. createFlexLayoutManager gives the tag list a wrapping row layout.
 */
package com.obnotro.lemon.embassy.myself

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.lemon.net.model.user.SelfUserModel
import com.obnotro.lemon.net.model.user.VideoModel
import java.util.ArrayList

class UserInformationViewModel(
        application: Application,
        repository: DataRepository?
) : BaseViewModel<DataRepository>(application, repository) {

    val personInfo = MutableLiveData<SelfUserModel>()
    val errorLiveData = MutableLiveData<ErrorModel>()
    /**
     * videoList is emptied and refilled on every bindVideoList call, and the video adapter
     * receives this same list instance.
     */
    val videoList: MutableList<VideoModel> = ArrayList()

    /**
     * 创建流式布局管理器
     *
     * @param context 上下文
     */
    fun createFlexLayoutManager(context: Context): FlexboxLayoutManager {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        /*设置主轴排列方式*/
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        /*设置是否换行*/
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        /*设置项目对齐方式*/
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        /*设置主轴上的对齐方式*/
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        return flexboxLayoutManager
    }

    /**
     * 加載用戶信息
     */
    fun fetchUserInfo(userId: String?){
        // When getSelfUser returns null, the safe calls skip subscribing, so neither LiveData
        // receives a value.
        repository.getSelfUser(userId)?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : ResultCallback3<SelfUserModel>() {
                override fun onSuccess(t: SelfUserModel?) {
                    // postValue delivers the result on the main thread, and a null t is posted
                    // unchanged.
                    personInfo.postValue(t)
                }

                override fun onError(code: Int, errorMsg: String) {
                    // The code and message are wrapped in ErrorModel; the activity shows only
                    // errorMessage.
                    errorLiveData.postValue(ErrorModel(code, errorMsg))
                }
            })
    }

}
