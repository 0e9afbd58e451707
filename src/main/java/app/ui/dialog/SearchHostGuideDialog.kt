/*
 * Shows a one-button dialog with a message that can be set. Tapping the OK view calls the confirm
 * listener, if one is set, and then dismisses the dialog.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import com.obnotro.lemon.databinding.SearchHostGuideDialogBinding
import app.base.BaseDialog

class SearchHostGuideDialog(context: Context) : BaseDialog(context) {

    private val binding: SearchHostGuideDialogBinding =
        SearchHostGuideDialogBinding.inflate(layoutInflater)

    private var confirmListener: ConfirmListener? = null

    init {
        // The content view is set during construction, so the binding views can be used as soon as
        // the constructor returns.
        setContentView(binding.getRoot())
        binding.dialogOkTv.setOnClickListener { v: View -> onConfirmClicked(v) }
    }

    private fun onConfirmClicked(view: View) {
        if (confirmListener != null) {
            confirmListener!!.onConfirm()
        }
        // The dialog is dismissed whether or not a listener was set.
        dismiss()
    }

    fun setMessage(msg: String?) {
        binding.dialogMsgTv.text = msg
    }

    fun setOnClickListener(listener: ConfirmListener?) {
        // Each call replaces the previous listener. Passing null removes it.
        confirmListener = listener
    }


    interface ConfirmListener {
        fun onConfirm()
    }
}
