package translate.setting

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.yell.ChatActivity
import image.ImageLoader
import util.DensityUtil

/**
 * A new message shown at the top of an activity (dialog_msg_new): the sender's avatar, name and
 * text. A tap opens the chat with the sender; a touch elsewhere or the end of the activity dismisses it.
 */
class CallPopupWindow private constructor(activity: Activity, contact: RecentContact) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.dialog_msg_new, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        val user = NIMClient.getService(UserService::class.java).getUserInfo(contact.contactId)
        val padding = DensityUtil.dp2px(activity, 12f)
        val avatar = ImageView(activity)
        ImageLoader.load(avatar, user?.avatar)
        val text = TextView(activity).apply {
            text = "${user?.name ?: contact.contactId}: ${contact.content.orEmpty()}"
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        (contentView as ViewGroup).addView(LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(avatar, LinearLayout.LayoutParams(padding * 3, padding * 3))
            addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
        })
        isOutsideTouchable = true
        contentView.setOnClickListener {
            ChatActivity.start(activity, contact.contactId)
            dismiss()
        }
        // Closed with its activity, so its dismiss listener always runs (MessageNotifier counts the open ones).
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    companion object {
        fun create(activity: Activity, contact: RecentContact): CallPopupWindow =
            CallPopupWindow(activity, contact).apply { showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0) }
    }
}
