/*
 * Runs the sign-in screen, which offers Facebook, Google, account/password and visitor login, and
 * requires the user agreement to be accepted before any of them starts. A button click records its
 * choice in loginWay and starts the matching flow. The provider helpers pass tokens to the view
 * model. Its loginLiveData saves the session and requests user info, then userInfoLiveData opens
 * the next screen and finishes this one. Failures arrive on errorLiveData, and some of them open
 * dialogs that sign out of the provider. The accepted-agreement flag lives in
 * viewModel.agreementAccepted, and H5Manager persists both that flag and the last login type.
 */
package com.obnotro.lemon.embassy.signin

import helper.ActivityHelper
import a7.MessageDialog
import a7.ResourceStrings
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.dialog.AccountLoginDialog
import app.dialog.ProtocolPopupDialog
import app.dialog.RegisteredTipDialog
import app.login.FacebookLoginHelper
import app.login.GoogleSignInHelper
import app.session.InitConfigStore
import app.session.UserSession
import c7.LinkOpener
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.zalreria.traditional.basic.BaseActivity
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityLoginAppBinding
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.model.personal.ErtAccountFBUUserModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.net.model.login.InitModel
import config.FeatureFlags
import storage.CodecHelper
import storage.H5Manager
import util.CollectionUtils
import util.Logger

/**
 * Implements View.OnClickListener itself, so all five buttons share one onClick dispatcher.
 */
class LoginAppActivity : BaseActivity<ActivityLoginAppBinding, LoginAppViewModel>(), View.OnClickListener  {

    private val TAG = LoginAppActivity::class.java.simpleName

    /**
     * Stays null until initLogins runs, and stays null for good when
     * FeatureFlags.googleServicesDisabled is set.
     */
    private var googleLoginHelper: GoogleSignInHelper? = null
    private var facebookLoginHelper: FacebookLoginHelper? = null

    /**
     * Values for loginWay; onClick also stores 4 (account) and 5 (visitor) directly, and
     * loginByWay handles all four.
     */
    private val GOOGLE_LOGIN_WAY = 1
    private val FACEBOOK_LOGIN_WAY = 2

    /**
     * Holds the way the user last tapped, and is 0 before any tap. showAgreementDialog uses it to
     * resume the blocked flow, and signOutLastProvider uses it to pick which provider to sign out; with
     * 0, neither does anything.
     */
    private var loginWay = 0

    /**
     * Listeners are bound and helpers created before initUi, so every flow started by a click
     * finds its helper in place.
     */
    override fun initView() {
        bindClickListeners()
        initLogins()
        initUi()
    }

    /**
     * Returns early when the agreement is not yet accepted; checkAgreement has already shown the
     * agreement dialog, which reopens this dialog on confirm.
     */
    private fun showAccountDialog(){
        if (!checkAgreement()){
            return
        }

        val accountDialog = AccountLoginDialog(this)

        accountDialog.setOnDismissListener {
            ResourceStrings.restoreStatusBar(this)
        }

        // The listener is a separate class holding the dialog and the activity, so onLogin can
        // dismiss the dialog and reach the view model.
        accountDialog.setLoginListener(
            AccountDialogListener(accountDialog, this)
        )

        accountDialog.show()
    }

    override fun observeViewModel() {
        // The session is saved before requesting user info because the userInfoLiveData observer
        // reads UserSession's loginModel.
        viewModel!!.loginLiveData.observe(this){
            UserSession.getInstance().saveLogin(it!!)
            viewModel!!.requestUserInfo()

            // Only a nonzero loginType is persisted as the last login way, so a zero type leaves
            // the stored value unchanged.
            if (viewModel!!.loginType.get() != 0){
                val saveItems = CodecHelper.lastLoginWay().withValue(viewModel!!.loginType.get())
                H5Manager.save(saveItems)
            }
        }
        viewModel!!.userInfoLiveData.observe(this){
            hideLoading()


            // A saved login with statusCode 6007 goes to MultiLanguageChooseActivity and any other
            // code goes to MainIndexActivity; finishing afterwards keeps back navigation from
            // returning here.
            val target = if (UserSession.getInstance().loginModel!!.statusCode == 6007) {
                Intent(this, MultiLanguageChooseActivity::class.java)
            }else{
                Intent(this, MainIndexActivity::class.java)
            }

            startActivity(prepareIntent(target))
            finish()
        }
        viewModel!!.errorLiveData.observe(this){ item ->
            hideLoading()

            // Codes 6104, 6100 and 6102 open dialogs, and any other code is shown as a toast
            // carrying the server's message.
            when(item.errorCode){

                6104 -> {
                    val messageBox = MessageDialog(this)
                    messageBox.setMessage(getString(R.string.register_device_tips_visitors))
                    // YES shows loading again and calls resetLogin, while NO signs out of the last
                    // provider through signOutLastProvider.
                    messageBox.setPositiveButton("YES"){
                        messageBox.dismiss()
                        showLoading()
                        viewModel!!.resetLogin()
                    }
                    messageBox.setNegativeButton("NO"){
                        messageBox.dismiss()
                        signOutLastProvider()
                    }
                    messageBox.show()
                }

                // 6100 shows the server's own errorMessage, whereas 6102 below shows a fixed
                // resource string; confirming either one signs out of the provider.
                6100 -> {
                    val tipsDialog = RegisteredTipDialog(this)
                    tipsDialog.setOnClickListener(object : RegisteredTipDialog.ConfirmListener{
                        override fun onConfirm() {
                            signOutLastProvider()
                        }

                    })
                    tipsDialog.showTips(item.errorMessage)
                    tipsDialog.show()
                }

                6102 -> {
                    val tipsDialog = RegisteredTipDialog(this)
                    tipsDialog.setOnClickListener(object : RegisteredTipDialog.ConfirmListener{
                        override fun onConfirm() {
                            signOutLastProvider()
                        }

                    })
                    tipsDialog.showTips(getString(R.string.register_device_tips_account))
                    tipsDialog.show()
                }

                else -> {
                    showToast(item.errorMessage)
                }
            }
        }
    }

    private fun startFacebookLogin() {
        if (!checkAgreement()){
            return
        }
        // The indicator stays up until the FacebookLoginHelper callback calls hideLoading in
        // onSuccess or onError.
        showLoading()
        facebookLoginHelper!!.logIn(this)
    }

    private fun startGoogleLogin() {
        if (!checkAgreement()){
            return
        }

        // The flag check guards the non-null assertion below, because initGoogleLogin leaves
        // googleLoginHelper null when the flag is set.
        if (FeatureFlags.googleServicesDisabled) {
            showToast("Google services are not enabled")
            return
        }

        showLoading()

        googleLoginHelper!!.startSignIn()
    }

    private fun startVisitorLogin() {
        if (!checkAgreement()){
            return
        }

        showLoading()
        // Visitor login needs no provider SDK, and its outcome arrives through the same
        // loginLiveData and errorLiveData observers.
        viewModel!!.loginAsVisitor()
    }

    /**
     * Replays a flow by its loginWay value after the agreement is accepted; the initial 0 and any
     * unlisted value do nothing.
     */
    private fun loginByWay(loginWay: Int) {
        when (loginWay) {
            GOOGLE_LOGIN_WAY -> {
                startGoogleLogin()
            }
            FACEBOOK_LOGIN_WAY -> {
                startFacebookLogin()
            }
            4 -> {
                showAccountDialog()
            }
            5 -> {
                startVisitorLogin()
            }
        }
    }

    /**
     * Shows exactly one "last login" badge, the one matching loginType, and hides the other three.
     * When loginType matches none of the view model's type constants, the visitor badge is reused
     * and shows the login_quick text instead.
     */
    private fun refreshLastLoginHint() {
        when(viewModel!!.loginType.get()){
            viewModel!!.typeFacebook -> {
                showLastLoginView(binding!!.tvTheLastFb, binding!!.tvTheLastGg, binding!!.tvTheLastAccount, binding!!.loginTvLastVisitor)
            }

            viewModel!!.typeGoogle -> {
                showLastLoginView(binding!!.tvTheLastGg, binding!!.tvTheLastFb, binding!!.tvTheLastAccount, binding!!.loginTvLastVisitor)
            }

            viewModel!!.typeAccount -> {
                binding!!.tvTheLastAccount.visibility = View.VISIBLE
                showLastLoginView(binding!!.tvTheLastAccount, binding!!.tvTheLastGg, binding!!.tvTheLastFb, binding!!.loginTvLastVisitor)
            }

            viewModel!!.typeVisitor -> {
                showLastLoginView(binding!!.loginTvLastVisitor, binding!!.tvTheLastAccount, binding!!.tvTheLastGg, binding!!.tvTheLastFb)
            }

            else -> {
                binding!!.loginTvLastVisitor.setText(R.string.login_quick)
                showLastLoginView(binding!!.loginTvLastVisitor, binding!!.tvTheLastFb, binding!!.tvTheLastAccount, binding!!.tvTheLastGg)
            }
        }
    }

    /**
     * The first view is made visible and every other one is set to GONE rather than INVISIBLE, so
     * the hidden badges take no layout space.
     */
    private fun showLastLoginView(view: View, vararg views: View) {
        view.visibility = View.VISIBLE
        for (v in views) {
            v.visibility = View.GONE
        }
    }

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(this, null)
    }

    override fun getBindingVariable(): Int {
        return 6
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login_app
    }

    override fun createViewModel(): LoginAppViewModel {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application)).get(
            LoginAppViewModel::class.java
        )
    }

    /**
     * Only signs out of the Google or Facebook session for the last tapped way and does not
     * relaunch a login; account (4) and visitor (5) need nothing.
     */
    private fun signOutLastProvider() {
        if (loginWay == GOOGLE_LOGIN_WAY) {
            if (googleLoginHelper != null) {
                googleLoginHelper!!.signOut()
            }
        } else if (loginWay == FACEBOOK_LOGIN_WAY) {
            facebookLoginHelper?.logOut()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with requestCode 100 go to the Google helper, and every other result is
        // forwarded to the Facebook callback manager.
        if (requestCode == 100) {
            googleLoginHelper!!.handleSignInResult(data)
        } else {
            facebookLoginHelper!!.callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each branch reports an event id through onEvent and stores loginWay before starting, so a
     * flow blocked by the agreement can be replayed later.
     */
    override fun onClick(v: View) {
        if (v === binding!!.loginFacebook) { // facebook
            onEvent("E00003")
            loginWay = FACEBOOK_LOGIN_WAY
            startFacebookLogin()

        } else if (v === binding!!.loginGoogle) { // google
            onEvent("E00004")
            loginWay = GOOGLE_LOGIN_WAY
            startGoogleLogin()

        } else if (v === binding!!.loginMobile) { // account
            onEvent("E00104")
            loginWay = 4
            showAccountDialog()

        } else if (v === binding!!.loginVisitor) { // visitor
            onEvent("E00009")
            loginWay = 5
            startVisitorLogin()

        } else if (v === binding!!.cbAgreement) { // 是否阅读
            onEvent("E00005")
            // Toggles the flag kept in viewModel.agreementAccepted, mirrors it to the checkbox's
            // selected state and persists it so initUi restores it on the next launch.
            viewModel!!.agreementAccepted.set(!viewModel!!.agreementAccepted.get())
            binding!!.cbAgreement.isSelected = viewModel!!.agreementAccepted.get()
            //save
            val saveItems = CodecHelper.agreementAcceptedKey().withValue(viewModel!!.agreementAccepted.get())
            H5Manager.save(saveItems)
        }
    }

    override fun onDetachedFromWindow() {
        // Remove the clickable spans from the agreement text
        if (binding!!.tvAgreement.text is Spannable) {
            // Clears every span type (Any::class.java), not only ClickableSpan, so the anonymous
            // spans that reference this activity are dropped from the text.
            val textSpan = (binding!!.tvAgreement.text as Spannable).getSpans(
                0, binding!!.tvAgreement.length(), Any::class.java
            )
            for (span in textSpan) {
                (binding!!.tvAgreement.text as Spannable).removeSpan(span)
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume under the same page id, so each visible period of
        // the screen is bracketed by start and end calls.
        onPageEnd("P00003")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00003")
    }

    /**
     * Forwards the credentials unchanged, possibly null, to loginWithAccount after dismissing the
     * dialog and showing loading.
     */
    private class AccountDialogListener(
        private val dialog: AccountLoginDialog,
        private val activity: LoginAppActivity
    ) : AccountLoginDialog.LoginListener {

        override fun onLogin(account: String?, password: String?) {
            dialog.dismiss()

            activity.showLoading()

            activity.viewModel!!.loginWithAccount(account, password)
        }

    }

    /**
     * Returns true when the agreement is accepted; otherwise it opens the agreement dialog and
     * returns false, and that dialog's confirm button replays the blocked flow.
     */
    private fun checkAgreement(): Boolean {
        if (viewModel!!.agreementAccepted.get()) {
            return true
        }
        showAgreementDialog()
        return false
    }

    /**
     * Builds the agreement line: plain intro text, a user-agreement link, plain joining text and a
     * privacy-policy link. Each link reads its URL from InitConfigStore only when tapped.
     */
    private fun initAgreementText() {
        val spannableStringBuilder = SpannableStringBuilder()
        val introText = SpannableString(resources.getString(R.string.login_agree_to))
        spannableStringBuilder.append(introText)

        val userAgreementLink = SpannableStringBuilder(resources.getString(R.string.login_user_agreement))
        userAgreementLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onEvent("E00006")
                LinkOpener.open(
                    this@LoginAppActivity,
                    InitConfigStore.getInstance().initModel!!.initConfig!!.appUmsProtocol,
                    null
                )
            }

            // Recolours the link to color_ffe684 and removes the default underline; the same
            // styling is repeated for the privacy link.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginAppActivity, R.color.color_ffe684)
                ds.isUnderlineText = false
            }
        }, 0, userAgreementLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(userAgreementLink)

        val joinText = SpannableString(resources.getString(R.string.login_and))
        spannableStringBuilder.append(joinText)

        val privacyPolicyLink = SpannableStringBuilder(resources.getString(R.string.login_privacy_policy))
        privacyPolicyLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onEvent("E00006")
                LinkOpener.open(
                    this@LoginAppActivity,
                    InitConfigStore.getInstance().initModel!!.initConfig!!
                        .appUmsPrivateProtocol,
                    null
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginAppActivity, R.color.color_ffe684)
                ds.isUnderlineText = false
            }
        }, 0, privacyPolicyLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(privacyPolicyLink)
        binding!!.tvAgreement.text = spannableStringBuilder
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and a highlight colour
        // of 0 suppresses the press highlight.
        binding!!.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding!!.tvAgreement.highlightColor = 0
    }

    private fun bindClickListeners() {
        binding!!.loginFacebook.setOnClickListener(this)
        binding!!.loginGoogle.setOnClickListener(this)
        binding!!.loginMobile.setOnClickListener(this)
        binding!!.loginVisitor.setOnClickListener(this)
        binding!!.cbAgreement.setOnClickListener(this)
    }

    private fun initFacebookLogin(){
        // Unlike the Google helper, this one is always created, so startFacebookLogin can
        // dereference it unconditionally.
        facebookLoginHelper = FacebookLoginHelper(this)

        facebookLoginHelper!!.setListener(object: FacebookLoginHelper.LoginCallback{
            override fun onSuccess(loginResult: LoginResult?, userPickInfo: ErtAccountFBUUserModel?) {
                hideLoading()

                // A name is passed only when CollectionUtils.isNotNull accepts the returned
                // profile.
                val userName = if (CollectionUtils.isNotNull(userPickInfo)) userPickInfo?.name else null
                viewModel!!.loginWithFacebook(loginResult?.accessToken!!.token, userName)
            }

            override fun onError(errorCode: Int, message: String?) {
                hideLoading()

                // Only 80001 and 80002 show a toast; any other code just hides the loading
                // indicator.
                when(errorCode) {
                    80001 -> showToast(getString(R.string.login_cancel))
                    80002 -> showToast(getString(R.string.login_failed) + ":" + message)
                }
            }
        })
    }

    private fun initGoogleLogin(){
        // With Google services disabled, no helper or listener is created and googleLoginHelper
        // stays null.
        if (FeatureFlags.googleServicesDisabled) {
            return
        }

        googleLoginHelper = GoogleSignInHelper(this)
        googleLoginHelper!!.setListener(
            object : GoogleSignInHelper.SignInListener {
                override fun onSignedIn(account: GoogleSignInAccount?) {
                    if (account == null) {
                        Logger.log(TAG, "-->google login GoogleSignInAccount is null")
                        hideLoading()
                        return
                    }

                    // The ID token goes to the view model, and loading is hidden later by the
                    // userInfo or error observer.
                    viewModel!!.loginWithGoogle(account.idToken!!)
                }

                override fun onFailed(reasonCode: Int) {
                    Logger.log(TAG, "-->google login onFailed reasonCode = $reasonCode")
                    hideLoading()
                    when(reasonCode){
                        // SIGN_IN_FAILED and SIGN_IN_CANCELLED get fixed messages, and any other
                        // status shows its raw numeric code.
                        GoogleSignInStatusCodes.SIGN_IN_FAILED -> showToast("Service unavailable")
                        GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> showToast(getString(R.string.login_cancel))
                        else -> {
                            showToast("google login error code:$reasonCode")
                        }
                    }
                }
            })
    }

    private fun showLoginTypes(initModel: InitModel) {
        // The stored last login way is read before the button check, so loginType is set even when
        // listBtn is empty.
        viewModel!!.loginType.set(H5Manager.read(CodecHelper.lastLoginWay()) as Int)

        // A null or empty list returns before refreshLastLoginHint, so no last-login badge is
        // updated.
        if (initModel.listBtn == null || CollectionUtils.isEmpty(initModel.listBtn)) {
            return
        }

        for (listBtn in initModel.listBtn!!) {
            // Only entries with hideStatus 0 make their button visible, and this loop never hides
            // a button.
            if (listBtn.code == "Facebook" && listBtn.hideStatus == 0) {
                binding!!.loginFacebook.visibility = View.VISIBLE
            } else if (listBtn.code == "Google" && listBtn.hideStatus == 0) {
                binding!!.loginGoogle.visibility = View.VISIBLE
            } else if (listBtn.code == "Mobile" && listBtn.hideStatus == 0) {
                binding!!.loginMobile.visibility = View.VISIBLE
            } else if (listBtn.code == "Visitor" && listBtn.hideStatus == 0) {
                binding!!.loginVisitor.visibility = View.VISIBLE
            }
        }

        refreshLastLoginHint()
    }

    private fun showAgreementDialog() {
        val stripAwardDialog = ProtocolPopupDialog(this)

        // Confirming sets and persists the accepted flag exactly as the checkbox does, dismisses
        // the dialog and replays loginByWay with the stored loginWay.
        stripAwardDialog.setContent(getString(R.string.agree_and_continue)) {
            viewModel!!.agreementAccepted.set(true)
            binding!!.cbAgreement.isSelected = viewModel!!.agreementAccepted.get()
            //save
            val saveItems = CodecHelper.agreementAcceptedKey().withValue(viewModel!!.agreementAccepted.get())
            H5Manager.save(saveItems)
            stripAwardDialog.dismiss()
            loginByWay(loginWay)
        }

        stripAwardDialog.show()
    }

    private fun initLogins() {
        initGoogleLogin()
        initFacebookLogin()
    }

    private fun initUi() {
        // Restores the persisted accepted flag so the checkbox state survives restarts.
        viewModel!!.agreementAccepted.set(H5Manager.read(CodecHelper.agreementAcceptedKey()) as Boolean)
        binding!!.cbAgreement.isSelected = viewModel!!.agreementAccepted.get()
        val model = InitConfigStore.getInstance().initModel!!
        // Login buttons and the product name are configured only when initConfig is present, while
        // the agreement text is built either way.
        if (model.initConfig != null) {
            showLoginTypes(model)
            binding!!.tvProductName.setText(model.initConfig!!.appProductName)
        }

        initAgreementText()
    }
}
