/*
 * Full-width tip dialog with no back or outside dismissal. Its only exit is the confirm button,
 * which notifies an optional ConfirmListener and then dismisses. showTips splits its text on "&&"
 * to decide which views are shown.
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
import com.obnotro.lemon.databinding.DialogRegisteredTipBinding

class RegisteredTipDialog(
    context: Context?
) : Dialog(context!!, R.style.CenterDialogStyle) {
    private lateinit var binding: DialogRegisteredTipBinding
    private var listener: ConfirmListener? = null

    init {
        initView()
    }

    /**
     * @desc 初始化对话框布局
     */

    private fun initView() {
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 初始化UI
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_registered_tip, null, false
        )
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setupClickListener()
    }

    private fun setupClickListener() {
        binding.btnYesConfirm.setOnClickListener { view -> onConfirmClicked(view) }
    }

    private fun onConfirmClicked(view: View) {
        if (listener != null) {
            listener!!.onConfirm()
        }
        // Dismissal happens after the callback, whatever the listener does.
        dismiss()
    }

    /**
     * @desc 根据传入的提示信息分解数组、显示对应的提示文本
     * @param tipInfo 提示信息
     */
    fun showTips(tipInfo: String?) {
        if (StringUtils.isEmpty(tipInfo)) return
        // split takes a regex, and && has no special meaning in one, so the text is split on the
        // literal pair.
        val info = tipInfo!!.split("&&".toRegex()).toTypedArray()
        // "A" hides the description view, "A&&B" changes nothing, and "A&&B&&C" or longer shows B
        // in the account view. Only the part at index 1 is ever displayed.
        if (info.size == 1) { // 没有描述
            binding.tvTipDesc.visibility = View.GONE
            return
        }
        val isAccount = info.size > 2
        for (i in info.indices) {
            if (i == 1 && isAccount) {
                binding.tvTipAccount.visibility = View.VISIBLE
                binding.tvTipAccount.text = info[1]
            }
        }
    }

    fun setOnClickListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
