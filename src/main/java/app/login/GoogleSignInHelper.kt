/*
 * Builds a Google sign-in client from the init configuration, launches the sign-in screen and
 * turns the returned intent into a listener callback. The client is created once in the
 * initializer. startSignIn must come first, and the host activity must pass the result intent for
 * request code 100 to handleSignInResult. That method reports either the account or the status
 * code of the ApiException. A listener set after the result arrives receives nothing.
 */
package app.login

import android.app.Activity
import android.content.Intent
import app.session.InitConfigStore
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import util.CollectionUtils
/**
 * Google 三方账号登录
 */
class GoogleSignInHelper(val activity: Activity) {

    private val googleSignInClient: GoogleSignInClient?
    private var listener: SignInListener? = null

    /**
     * An empty config model falls back to the fixed client ID string. Otherwise the Android server
     * client ID from the init config is used for the ID token request, along with email, ID and
     * profile.
     */
    init {
        val cfgModel = InitConfigStore.getInstance().initModel
        val googleServerClientId =
            if (CollectionUtils.isEmpty(cfgModel)) "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
            else cfgModel!!.getInitConfig()!!.googleServerClientIdForAnd;
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .requestIdToken(googleServerClientId!!)
            .requestProfile()
            .build()
        googleSignInClient = GoogleSignIn.getClient(activity, options)
    }

    /**
     * 拉起登录面板
     */
    fun startSignIn() {
        val signInIntent = googleSignInClient!!.signInIntent
        activity.startActivityForResult(signInIntent, 100)
    }

    /**
     * 登录结果处理
     */
    fun handleSignInResult(data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)
            listener?.onSignedIn(account);
        } catch (e: ApiException) {
            e.printStackTrace()
            listener?.onFailed(e.getStatus().getStatusCode());
        }
    }

    fun setListener(listener: SignInListener?) {
        this.listener = listener
    }

    /**
     * Google登出
     */
    fun signOut() {
        googleSignInClient?.signOut()
    }

    /// ----------------------------------------------------------------------------------

    interface SignInListener {
        fun onSignedIn(account: GoogleSignInAccount?)
        fun onFailed(errorCode: Int)
    }

    companion object {

    }
}
