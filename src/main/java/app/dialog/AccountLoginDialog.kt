/*
 * Centered dialog that collects an account and password and hands them to a LoginListener. The
 * layout is inflated once in the constructor, and both buttons route to onClick. Cancel reports an
 * event and closes the dialog. OK reports an event and checks that both fields are non-empty,
 * showing a toast for the first empty one; otherwise it calls the listener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import util.StringUtils
import a7.ResourceStrings
import app.util.EventReporter
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.DialogAccountLoginInputBinding

class AccountLoginDialog(
    private val dialogContext: Context
) : Dialog(dialogContext, R.style.CenterDialogStyle), View.OnClickListener {
    /**
     * Optional; when it is unset, a valid OK press does nothing beyond the event report.
     */
    private var listener: LoginListener? = null
    private lateinit var binding: DialogAccountLoginInputBinding

    init {
        initView()
    }

    private fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(dialogContext),
            R.layout.dialog_account_login_input, null, false
        )
        setContentView(binding.root)
        // Back press and outside taps are both disabled, so the cancel button is the user's only
        // way to close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.tvAccountOk.setOnClickListener(this)
        binding.tvAccountCancel.setOnClickListener(this)
    }

    private fun notifyLogin(account: String, password: String) {
        if (listener != null) {
            listener!!.onLogin(account, password)
        }
    }

    fun setLoginListener(listener: LoginListener?) {
        this.listener = listener
    }

    interface LoginListener {
        fun onLogin(account: String?, password: String?)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_account_cancel) {
            EventReporter.getInstance().reportClick("E00105", "click", null)
            dismiss()
        } else if (v.id == R.id.tv_account_ok) {
            EventReporter.getInstance().reportClick("E00106", "click", null)
            val account = binding.etAccount.text.toString()
            val password = binding.etPassword.text.toString()
            // The account is checked first, so when both fields are empty only the account prompt
            // is shown.
            if (StringUtils.isEmpty(account)) {
                ResourceStrings.showToast(ResourceStrings.getString(R.string.login_account_number_tip))
                return
            }
            if (StringUtils.isEmpty(password)) {
                ResourceStrings.showToast(ResourceStrings.getString(R.string.login_account_password_tip))
                return
            }
            // The dialog stays open after a valid submit; closing it is left to the listener or
            // the caller.
            notifyLogin(account, password)
        }
    }

}
