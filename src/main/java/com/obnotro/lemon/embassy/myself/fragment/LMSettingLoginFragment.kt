/*
 * Shows the login screen with Google, Facebook and "later" buttons, drives each provider's sign-in
 * helper and passes the resulting token to LMSettingLoginViewModel. Provider results come back
 * through onActivityResult and are routed to the matching helper, whose listener then calls the
 * view model. The view model's LiveData is observed either to save the session and close, or to
 * react to the error code. pendingLoginType remembers which provider was tried last, so that some
 * error paths can sign out of that provider. initView must run before any click, because it
 * creates the helpers that onClick and onActivityResult dereference with !!.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.ErrorModel
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentSettingLoginBinding
import com.obnotro.lemon.model.personal.ErtAccountFBUUserModel
import com.obnotro.lemon.model.personal.LGModel
import com.obnotro.lemon.net.AppViewModelFactory
import app.dialog.RegisteredTipDialog
import app.login.FacebookLoginHelper
import app.login.GoogleSignInHelper
import app.session.InitConfigStore
import app.session.UserSession
import helper.ActivityHelper
import image.ImageLoader
import a7.MessageDialog
import util.CollectionUtils
import util.Logger
class LMSettingLoginFragment : BaseFragment<FragmentSettingLoginBinding, LMSettingLoginViewModel>(),
    View.OnClickListener {

    private val tag = LMSettingLoginFragment::class.java.simpleName

    private val googleType = 1
    private val facebookType = 2
    private var googleSignIn: GoogleSignInHelper? = null
    private var facebookLogin: FacebookLoginHelper? = null

    /**
     * Stays 0 until a provider button is pressed, so signOutPendingLogin does nothing before the
     * first attempt. onClick sets it to googleType or facebookType.
     */
    private var pendingLoginType = 0

    override fun initView() {
        bindClickListeners()
        initLoginSdks()
        bindBranding()
    }

    override fun observeViewModel() {
        // The observers are tied to the fragment's lifecycle, so a result posted while the
        // fragment is stopped arrives once it is started again.
        viewModel!!.loginResult.observe(this) { onLoginSuccess(it) }
        viewModel!!.error.observe(this) { onLoginError(it) }
    }

    override fun getBindingVariable(): Int {
        return 20
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): Int {
        return R.layout.fragment_setting_login
    }

    override fun createViewModel(): LMSettingLoginViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BasicApplication.getInstance())).get(LMSettingLoginViewModel::class.java)
    }

    fun bindClickListeners() {
        binding!!.btnGoogle.setOnClickListener(this)
        binding!!.btnFacebook.setOnClickListener(this)
        binding!!.btnLoginLater.setOnClickListener(this)
    }

    fun bindBranding() {
        // initModel must already be loaded. The logo loads only when initConfig is present, and
        // the launcher icon is passed as the default image.
        val initModel = InitConfigStore.getInstance().initModel!!
        if (initModel.initConfig != null) {
            ImageLoader.load(binding!!.bindIvLogo, initModel.initConfig!!.appProductLogo, R.mipmap.ic_launcher)
        }

        val text = binding!!.bindTvAppName
        applyGradientText(text)
    }

    fun applyGradientText(text: TextView) {
        val startColor = "#FFFF889A"
        val endColor = "#FFFFFFFF"

        // The gradient runs vertically from y 0 to y 120 px in the text's coordinates, going from
        // the start colour at the top to white. With REPEAT, text taller than 120 px restarts the
        // fade, so at y 130 it looks the same as at y 10.
        val gradient = LinearGradient(
            0f, 0f, 0f, 120f,
            Color.parseColor(startColor),
            Color.parseColor(endColor),
            Shader.TileMode.REPEAT
        )

        text.paint.shader = gradient
        // Setting the shader on the paint does not redraw the view by itself, hence the
        // invalidate.
        text.invalidate()
    }

    fun initLoginSdks() {
        initGoogleLogin()
        initFacebookLogin()
    }

    fun initGoogleLogin() {
        googleSignIn = GoogleSignInHelper(requireActivity())
        googleSignIn!!.setListener(object : GoogleSignInHelper.SignInListener {
            override fun onSignedIn(account: GoogleSignInAccount?) {
                // Pairs with the showLoading in onClick. It is hidden before any branch, so every
                // outcome clears it.
                hideLoading()
                if (account == null) {
                    Logger.debug(tag, "-->google login GoogleSignInAccount is null")
                    this@LMSettingLoginFragment.showToast("google login failed")
                    return
                }
                viewModel!!.loginWithGoogle(
                    account.idToken,
                    "${account.photoUrl}",
                    account.displayName
                )
            }

            override fun onFailed(reasonCode: Int) {
                Logger.debug(tag, "-->google login onFailed reasonCode = $reasonCode")
                hideLoading()
                // 12500 and 12501 get fixed messages. Any other code is shown to the user as it
                // is, for example "google login error code:7".
                when (reasonCode) {
                    12500 -> {
                        this@LMSettingLoginFragment.showToast("Service unavailable")
                    }

                    // cancelled by the user
                    12501 -> {
                        this@LMSettingLoginFragment.showToast(getString(R.string.login_cancel))
                    }

                    else -> {
                        this@LMSettingLoginFragment.showToast("google login error code:$reasonCode")
                    }
                }
            }
        })
    }

    fun initFacebookLogin() {
        facebookLogin = FacebookLoginHelper(requireContext())
        facebookLogin!!.setListener(object : FacebookLoginHelper.LoginCallback {
            override fun onSuccess(
                loginResult: LoginResult?,
                userModel: ErtAccountFBUUserModel?
            ) {
                // The name is passed only when CollectionUtils.isNotNull accepts the user model.
                // Otherwise the Facebook login proceeds with a null name.
                val nickName = if (CollectionUtils.isNotNull(userModel)) userModel?.name else null
                viewModel!!.loginWithFacebook(
                    loginResult?.accessToken!!.token,
                    nickName
                )
            }

            override fun onError(errCode: Int, errMsg: String?) {
                // Only 80001 and 80002 show a message, and any other code produces no feedback. No
                // loading is hidden here, because the Facebook button never shows it.
                when (errCode) {
                    // cancelled by the user
                    80001 -> {
                        this@LMSettingLoginFragment.showToast(getString(R.string.login_cancel))
                    }

                    // login failed
                    80002 -> {
                        this@LMSettingLoginFragment.showToast(
                            getString(R.string.login_failed) + ":" + errMsg.toString()
                        )
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        // "Later" closes the screen without signing in. Each provider button first records
        // pendingLoginType, so that later error handling knows which provider to sign out of.
        if (v == binding!!.btnLoginLater) {
            viewModel!!.finish()
        } else if (v == binding!!.btnFacebook) {
            pendingLoginType = facebookType
            facebookLogin!!.logIn(requireActivity())
        } else if (v == binding!!.btnGoogle) {
            showLoading()
            pendingLoginType = googleType
            googleSignIn!!.startSignIn()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code 100 carries the Google sign-in result, everything else goes to Facebook
        if (requestCode == 100) {
            googleSignIn!!.handleSignInResult(data)
        } else {
            facebookLogin!!.callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(activity, null)
    }

    private fun onLoginSuccess(loginModel: LGModel?) {
        hideLoading()

        val userSession: UserSession = UserSession.getInstance()
        // Success requires a non-null model. The model is stored in UserSession before finish
        // closes the screen.
        userSession.saveLogin(loginModel!!)
        viewModel!!.finish()
    }

    private fun onLoginError(errorItem: ErrorModel) {
        hideLoading()
        // Every code except the generic fallback can lead to signOutPendingLogin. 400 calls it at
        // once, 6104 calls it after YES, and 6102 and 6100 call it after the tip dialog is
        // confirmed.
        when (errorItem.errorCode) {
            400 -> {
                signOutPendingLogin()
                this.showToast(errorItem.errorMessage)
            }

            6104 -> {
                val dialog = MessageDialog(requireContext())
                dialog.setMessage(getString(R.string.register_device_tips_visitors))
                dialog.setPositiveButton("YES") { v -> onDeviceTipYes(dialog, v) }
                dialog.setNegativeButton("NO") { v -> onDeviceTipNo(dialog, v) }
                dialog.show()
            }

            6102 -> {
                val dialog = RegisteredTipDialog(context)
                dialog.setOnClickListener(object : RegisteredTipDialog.ConfirmListener {
                    override fun onConfirm() {
                        signOutPendingLogin()
                    }
                })
                // 6102 shows a fixed tip from resources, while 6100 shows the server's own message
                // in the same kind of dialog.
                dialog.showTips(getString(R.string.register_device_tips_account))
                dialog.show()
            }

            6100 -> {
                val dialog = RegisteredTipDialog(context)
                dialog.setOnClickListener(object : RegisteredTipDialog.ConfirmListener {
                    override fun onConfirm() {
                        signOutPendingLogin()
                    }
                })
                dialog.showTips(errorItem.errorMessage)
                dialog.show()
            }

            else -> {
                this.showToast(errorItem.errorMessage)
            }
        }
    }

    private fun onDeviceTipYes(dialog: MessageDialog, v: View?) {
        dialog.dismiss()
        signOutPendingLogin()
    }

    private fun onDeviceTipNo(dialog: MessageDialog, v: View?) {
        // NO only closes the dialog and leaves the provider signed in.
        dialog.dismiss()
    }

    // Signs out of the provider that was used for the last login attempt.
    fun signOutPendingLogin() {
        // The safe calls skip a helper that was never created. When pendingLoginType is 0, neither
        // branch runs.
        if (pendingLoginType == googleType) {
            googleSignIn?.signOut()
        } else if (pendingLoginType == facebookType) {
            this.facebookLogin?.logOut()
        }
    }
}
