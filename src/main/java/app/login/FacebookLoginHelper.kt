/*
 * Drives Facebook login: it configures the SDK, registers one login callback, starts the login
 * flow and, on success, fetches the user's name, gender and picture before notifying the caller.
 * The constructor must run checkAppId, initSdk and registerCallback in that order, because the app
 * ID is set before SDK initialization and registration uses the CallbackManager that initSdk
 * creates. Every outcome reaches the single LoginCallback: cancel and errors through onError,
 * success through onSuccess once the Graph request finishes.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.session.InitConfigStore
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.zalreria.traditional.basic.BasicApplication
import com.obnotro.lemon.model.personal.ErtAccountFBUUserModel
import util.Logger
import util.StringUtils
import config.FeatureFlags

class FacebookLoginHelper(context: Context) {

    /**
     * Readable from outside so the host can route activity results into the Facebook SDK; it is
     * assigned in initSdk.
     */
    var callbackManager: CallbackManager? = null
        private set
    private var listener: LoginCallback? = null

    init {
        checkAppId()
        initSdk()
        registerCallback()
    }

    /**
     * Facebook结果回调
     */
    private fun registerCallback() {
        LoginManager.getInstance().registerCallback(
            callbackManager, object : FacebookCallback<LoginResult?> {
                override fun onError(e: FacebookException) {
                    Logger.info(TAG, "-->Facebook onError：" + e.message);
                    // An authorization error while a token is still current logs the user out
                    // before reporting, so the next attempt starts without that session.
                    if (e is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                    listener?.onError(80002, e.message)
                }

                // A null result is ignored, so the caller hears nothing in that case.
                override fun onSuccess(loginResult: LoginResult?) {
                    if (null != loginResult) {
                        fetchUserProfile(loginResult)
                    }
                }

                override fun onCancel() {
                    Logger.info(TAG, "-->Facebook onCancel");
                    listener?.onError(80001, null)
                }
            })
    }

    /**
     * 处理用户信息
     */
    private fun fetchUserProfile(loginResult: LoginResult) {
        val fBDataRequest: GraphRequest = GraphRequest.newMeRequest(
            loginResult.accessToken
        ) { faceBookJu, rawResponse ->
            try {
                // With no listener there is nobody to notify, so the profile is discarded.
                if (null == listener) {
                    return@newMeRequest
                }
                if (faceBookJu == null) {
                    //空数据
                    listener?.onSuccess(loginResult, null)
                } else {
                    // optString yields an empty string for missing keys, so name and gender are
                    // never null. The picture URL sits at picture.data.url and stays empty if
                    // either level is absent.
                    val name = faceBookJu.optString("name")
                    val gender = faceBookJu.optString("gender")
                    var picture = ""
                    val pictureObject = faceBookJu.optJSONObject("picture")
                    if (pictureObject != null) {
                        val data = pictureObject.optJSONObject("data")
                        if (data != null) {
                            picture = data.optString("url")
                        }
                    }
                    val fbUUserModel = ErtAccountFBUUserModel()
                    fbUUserModel.name = name
                    fbUUserModel.gender = gender
                    fbUUserModel.picture = picture
                    listener?.onSuccess(loginResult, fbUUserModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(TAG, "-->")
                listener?.onSuccess(loginResult, null)
            }
        }
        val fBParameters = Bundle()
        // id is requested here but not read by the response handler above.
        fBParameters.putString("fields", "id, name, gender, picture")
        fBDataRequest.parameters = fBParameters
        fBDataRequest.executeAsync()
    }

    /**
     * 使用[InitConfigStore]中配置的FbAppID
     */
    private fun checkAppId() {
        // With no config model, or an empty Android app ID, the SDK keeps whatever app ID it
        // already has.
        val cfgModel = InitConfigStore.getInstance().initModel
        if (null == cfgModel) {
            return
        }
        if (!StringUtils.isEmpty(cfgModel.getInitConfig()!!.fbAppIdForAnd)) {
            val fbAppId: String = cfgModel.getInitConfig()!!.fbAppIdForAnd!!
            FacebookSdk.setApplicationId(fbAppId)
        }
        Logger.info(TAG, "-->Facebook AppID：" + cfgModel.getInitConfig()!!.fbAppIdForAnd)
    }

    private fun initSdk() {
        FacebookSdk.sdkInitialize(BasicApplication.getInstance())
        // Debug builds turn on SDK debug output, including access tokens in the logs.
        if (FeatureFlags.isDebug) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
        }
        Logger.info(TAG, "-->Facebook init");
        callbackManager = CallbackManager.Factory.create()
    }

    /**
     * Facebook登录
     */
    fun logIn(activity: Activity) {
        val loginManager = LoginManager.getInstance()
        loginManager.setLoginBehavior(loginManager.getLoginBehavior())
        loginManager.setDefaultAudience(loginManager.getDefaultAudience())
        // The companion permissions list is handed over with the activity, and the outcome arrives
        // in the callback registered at construction.
        loginManager.logInWithReadPermissions(activity, permissions.asList())
    }

    fun setListener(callback: LoginCallback?) {
        listener = callback
    }

    /**
     * facebook登出
     */
    fun logOut() {
        // Logout is skipped when there is no current access token.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
    }

    /// ----------------------------------------------------------------------------------

    interface LoginCallback {
        /**
         * errorCode is 80001 for cancel, with a null message, and 80002 for SDK errors.
         */
        fun onError(errorCode: Int, errorMsg: String?)
        /**
         * info is null when the Graph response was empty or could not be read.
         */
        fun onSuccess(success: LoginResult?, info: ErtAccountFBUUserModel?)
    }

    companion object {
        private val TAG: String = FacebookLoginHelper::class.java.simpleName
        private val permissions = arrayOf("email", "public_profile", "user_friends")
    }
}
