package app.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialog
import com.obnotro.lemon.databinding.RoomVideoInviteDialogBinding

/**
 * The outcome of a call invitation (room_video_invite_dialog): a logo, a text, an action button
 * whose label may be HTML and a close icon. The button reports onAction; the close icon and, when
 * cancelable, back or a touch outside report onClose.
 */
class CallDialog(context: Context) : BaseDialog(context) {
    private val binding = RoomVideoInviteDialogBinding.inflate(layoutInflater)
    private var actionCallback: ActionCallback? = null

    init {
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.actionTv.setOnClickListener { actionCallback?.onAction() }
        binding.closeDialogIv.setOnClickListener { actionCallback?.onClose() }
        setOnCancelListener { actionCallback?.onClose() }
    }

    fun setContent(logo: Int, desc: String?, confirmBtn: String, canceled: Boolean) {
        binding.ivAvatar.setImageResource(logo)
        binding.tvTitle.text = desc
        updateConfirmText(confirmBtn, true)
        setCancelable(canceled)
        setCanceledOnTouchOutside(canceled)
    }

    fun setCloseVisible(visible: Boolean) {
        binding.closeDialogIv.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateConfirmText(text: String, isHtml: Boolean) {
        binding.actionTv.text = if (isHtml) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) else text
    }

    fun setActionCallback(actionCallback: ActionCallback?) {
        this.actionCallback = actionCallback
    }

    interface ActionCallback {
        fun onAction()
        fun onClose()
    }
}
