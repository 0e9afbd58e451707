/*
 * Lets web code switch the main tab. The pageCode param is matched against five constant codes,
 * and the matching tab index is posted on RxBus as a ChangeStateModel for subscribers.
 */
package app.bridge.handlers

import android.content.Context
import bridge.BridgeCallback
import bridge.BridgeHandler
import bus.RxBus
import com.zalreria.traditional.data.model.home.ChangeStateModel
import util.BundleExt
import java.io.Serializable

class TabSwitchHandler : BridgeHandler {
    /**
     * These are the page codes web code sends. In the order listed, they map to indices 0 through
     * 4 in handle.
     */
    companion object {
        /** 首页 */
        const val CODE_HOME: String = "goHomeTab"

        /** 视频列表 */
        const val CODE_VIDEO_LIST: String = "goVideoListTab"

        /** 随机匹配 */
        const val CODE_RANDOM_MATCH: String = "goRandomMatchTab"

        /** 消息 */
        const val CODE_MESSAGE: String = "goMessageTab"

        /** 我的 */
        const val CODE_MINE: String = "goMineTab"
    }

    override fun handle(
        context: Context?,
        url: String?,
        params: MutableMap<String, Serializable>?,
        result: BridgeCallback?
    ) {
        // params must be non-null here, or this cast throws.
        var job = params as MutableMap<String?, Serializable?>
        val code = BundleExt.getString(job, "pageCode")
        // Unknown or missing codes fall to the empty else branch, so nothing is posted. result is
        // never called on any branch.
        when (code) {
            CODE_HOME -> // 将事件发送出去，接收端应该在活动或者Fragment的生命周期内在销毁时取消订阅
                RxBus.getInstance().post(ChangeStateModel(0))

            CODE_VIDEO_LIST -> RxBus.getInstance()
                .post(ChangeStateModel(1))

            CODE_RANDOM_MATCH -> RxBus.getInstance()
                .post(ChangeStateModel(2))

            CODE_MESSAGE -> RxBus.getInstance()
                .post(ChangeStateModel(3))

            CODE_MINE -> RxBus.getInstance().post(ChangeStateModel(4))
            else -> {}
        }
    }
}
