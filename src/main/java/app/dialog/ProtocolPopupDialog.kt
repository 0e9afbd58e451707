/*
 * Full-width centered popup with a yes button and a close icon, both of which dismiss it by
 * default. setContent can relabel the yes button and replace its click handler. A replacement
 * handler takes over that button completely, so the yes button then no longer closes the dialog by
 * itself.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import util.StringUtils
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.DialogProtocolPopupBinding

class ProtocolPopupDialog(
    private val dialogContext: Context
) : Dialog(dialogContext, R.style.CenterDialogStyle), View.OnClickListener {

    private lateinit var binding: DialogProtocolPopupBinding

    init {
        initView()
    }

    private fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(dialogContext),
            R.layout.dialog_protocol_popup, null, false
        )
        setContentView(binding.root)
        // Back press closes it, but taps outside do not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        // The window width is set after setContentView so that the popup spans the screen.
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.tvPopupYes.setOnClickListener(this)
        binding.ivPopupClose.setOnClickListener(this)
    }


    fun setContent(titleStr: String?, listener: View.OnClickListener?) {
        // A null or empty title keeps the label from the layout.
        if (!StringUtils.isEmpty(titleStr)) {
            binding.tvPopupYes.text = titleStr
        }
        if (listener != null) {
            binding.tvPopupYes.setOnClickListener(listener)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_popup_close -> {
                dismiss()
            }
            R.id.tv_popup_yes -> {
                dismiss()
            }
        }
    }
}
