/*
 * Keeps the latest InstanceStyleModel and hands out one randomly chosen text from each of its
 * phrase lists. fetchCopyWriting requests the style for CommonParams.appLanguage and stores it on
 * success. Until then, every getter returns an empty string. Each getter returns "" for a missing
 * model or an empty list, null when the list itself is null, and otherwise a uniformly random
 * element.
 */
package app.session

import com.zalreria.traditional.data.model.common.CommonParams
import com.obnotro.lemon.model.InstanceStyleModel
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import java.util.Random

// 对外拿到的文案，随机取一个
class CopyWritingStore {
    /**
     * Set by fetchCopyWriting or directly. Getters read it on every access, so a new model takes
     * effect immediately.
     */
    var styleModel: InstanceStyleModel? = null

    val randomCallUnRecommend: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            // This check is needed because nextInt(0) throws IllegalArgumentException. A null list
            // passes it and makes the getter return null.
            if (styleModel!!.getCallUnRecommend()?.isEmpty() == true) {
                return ""
            }
            // Example: a list of 3 texts gives nextInt(3), an index from 0 to 2, each equally
            // likely.
            val randomList = styleModel!!.getCallUnRecommend()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getCallUnRecommend()?.get(it) }
        }

    val randomInviteBusy: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            if (styleModel!!.getInviteBusy()?.isEmpty() == true) {
                return ""
            }
            // A new Random is created on each call, so repeated reads can return the same text
            // twice in a row.
            val randomList = styleModel!!.getInviteBusy()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getInviteBusy()?.get(it) }
        }

    val randomCallRecommend: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            // Same guard as above: an empty list returns "" before nextInt could receive 0.
            if (styleModel!!.getCallRecommend()?.isEmpty() == true) {
                return ""
            }
            val randomList = styleModel!!.getCallRecommend()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getCallRecommend()?.get(it) }
        }

    val randomInviteReject: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            // A null model, an empty list or a null list are the three non-random outcomes here
            // too.
            if (styleModel!!.getInviteReject()?.isEmpty() == true) {
                return ""
            }
            val randomList = styleModel!!.getInviteReject()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getInviteReject()?.get(it) }
        }
    val randomJoinFail: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            if (styleModel!!.getJoinFail()?.isEmpty() == true) {
                return ""
            }
            // Example: a single-element list always gives index 0, so that text is returned every
            // time.
            val randomList = styleModel!!.getJoinFail()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getJoinFail()?.get(it) }
        }

    val randomInviteTimeout: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            if (styleModel!!.getInviteTimeout()?.isEmpty() == true) {
                return ""
            }
            // A null list makes the index null, and the let below then returns null instead of "".
            val randomList = styleModel!!.getInviteTimeout()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getInviteTimeout()?.get(it) }
        }
    val randomInviteWait15sAfter: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            if (styleModel!!.getInviteWait15sAfter()?.isEmpty() == true) {
                return ""
            }
            // Same pattern: one random index within the current list size, then that element.
            val randomList = styleModel!!.getInviteWait15sAfter()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getInviteWait15sAfter()?.get(it) }
        }

    val randomInviteWait15s: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            if (styleModel!!.getInviteWait15s()?.isEmpty() == true) {
                return ""
            }
            // Same pattern, applied to the getInviteWait15s list.
            val randomList = styleModel!!.getInviteWait15s()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getInviteWait15s()?.get(it) }
        }
    val randomJoinWaiting: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            if (styleModel!!.getJoinWaiting()?.isEmpty() == true) {
                return ""
            }
            // Same pattern, applied to the getJoinWaiting list.
            val randomList = styleModel!!.getJoinWaiting()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getJoinWaiting()?.get(it) }
        }

    val randomInviteOffline: String?
        get() {
            if (styleModel == null) {
                return ""
            }
            if (styleModel!!.getInviteOffline()?.isEmpty() == true) {
                return ""
            }
            // Same pattern, applied to the getInviteOffline list.
            val randomList = styleModel!!.getInviteOffline()?.let { Random().nextInt(it.size) }
            return randomList?.let { styleModel!!.getInviteOffline()?.get(it) }
        }

    fun fetchCopyWriting(model: DataRepository) {
        // The result arrives asynchronously on the schedulers from SchedulerProvider. styleModel
        // changes only in onSuccess. If getDictStyle returns null, nothing is subscribed.
        model.getDictStyle(CommonParams.appLanguage)
            ?.compose(SchedulerProvider.applySchedulers())?.subscribe(
                object : ResultCallback3<InstanceStyleModel>() {
                    override fun onSuccess(copyWritingInfo: InstanceStyleModel) {
                        styleModel = copyWritingInfo
                    }

                    // Errors are ignored, so any model fetched earlier stays in use.
                    override fun onError(errorCode: Int, errorMsg: String) {
                    }
                })
    }

    companion object {
        /**
         * Created on the first getInstance() call, with no locking.
         */
        @get:JvmName("lazyInstance")
        private val instance: CopyWritingStore by lazy(LazyThreadSafetyMode.NONE) { CopyWritingStore() }
        fun getInstance(): CopyWritingStore {
            return instance
        }
    }
}
