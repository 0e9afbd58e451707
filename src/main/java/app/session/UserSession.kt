/*
 * Holds the signed-in user's login record and profile as one process-wide instance, keeping
 * in-memory copies backed by JSON entries that H5Manager stores under keys from CodecHelper.
 * refreshLoginState reads the stored login entry to set the logged-in flag and copies the token
 * into CommonParams. saveLogin and saveUserInfo write both memory and storage, while the status
 * setters change the in-memory profile and CommonParams without writing storage. logout clears
 * memory, the stored login entry and CommonParams, then logs out of NIM, resets the SDK and call
 * state, and signs out of Google and Facebook.
 */
package app.session

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.CommonParams
import com.obnotro.lemon.model.personal.ErtUserInfoModel
import com.obnotro.lemon.model.personal.LGModel
import call.CallStateManager
import rtm.SdkInitializer
import sdk.SdkState
import storage.CodecHelper
import storage.H5Manager
import util.JsonUtils
import util.Logger
import util.StringUtils

class UserSession {
  val tag = UserSession::class.java.simpleName

  // The getter falls back to the stored copy without caching it
  var loginModel: LGModel? = null
    get() {
      var model = field
      if (model == null) {
        model = if (JsonUtils.fromJson(H5Manager.read(CodecHelper.loginKey()), LGModel::class.java) != null) {
          JsonUtils.fromJson(H5Manager.read(CodecHelper.loginKey()), LGModel::class.java)
        } else {
          LGModel()
        }
      }
      return model
    }
    private set

  private var userInfo: ErtUserInfoModel? = null
  private var loggedIn = false
  var initState = 0
    private set
  var authStatus = 0
    private set

  companion object {
    /**
     * Built once on first access with no locking, and every caller of getInstance shares that one
     * instance.
     */
    private val lazyInstance = lazy(LazyThreadSafetyMode.NONE) { UserSession() }


    fun getInstance(): UserSession {
      return lazyInstance.value
    }

    /**
     * Completion callback for signOutGoogle; it only logs and never inspects the task result.
     */
    private fun onGoogleSignOut(userSession: UserSession, task: Task<Void>) {
      Logger.log(userSession.tag, "-->Google signOut")

    }
  }

  /**
   * 获取Token
   * @return String
   */
  val token: String
    get() {
      if (loginModel == null) {
        loginModel = JsonUtils.fromJson(H5Manager.read(CodecHelper.loginKey()), LGModel::class.java)
        if (loginModel == null) {
          // Returns an empty string rather than null, so refreshLoginState can copy the result
          // straight into CommonParams.
          return ""
        }
      }
      return loginModel!!.token
    }

  /**
   * 获取用户信息
   *
   * @return ErtUserInfoModel
   */
  fun getUserInfo(): ErtUserInfoModel? {
    var model = userInfo
    // The loaded or empty model is never assigned to userInfo, so while userInfo is null each call
    // parses storage again and returns a new object.
    if (model == null) {
      model =
        if (JsonUtils.fromJson(H5Manager.read(CodecHelper.userInfoKey()), ErtUserInfoModel::class.java) != null) {
          JsonUtils.fromJson(H5Manager.read(CodecHelper.userInfoKey()), ErtUserInfoModel::class.java)
        } else {
          ErtUserInfoModel()
        }
    }
    return model
  }


  /**
   * 刷新登录状态
   */
  fun refreshLoginState() {
    val lm = H5Manager.read(CodecHelper.loginKey())
    // An empty stored entry means logged out; otherwise both a parsed model and a non-empty token
    // are needed, so a stored record whose token is empty still leaves loggedIn false.
    if (StringUtils.isEmpty(lm)) {
      loggedIn = false
    } else {
      loginModel = JsonUtils.fromJson(lm, LGModel::class.java)
      loggedIn = loginModel != null && StringUtils.isNotEmpty(loginModel!!.token)
    }
    // Runs on both branches, so CommonParams always ends up holding whatever the token getter
    // returns.
    CommonParams.token = token
  }

  /**
   * 是否登录
   *
   * @return Boolean
   */
  fun isLoggedIn(): Boolean {
    return loggedIn
  }

  // Only the value 1 counts as verified; any other authStatus, including the initial 0, gives
  // false.
  val isVerified: Boolean
    get() = authStatus == 1

  val isFirstCharged: Boolean
    get() = getUserInfo() != null && getUserInfo()!!.userFirstChargeStatus == 1

  val isVip: Boolean
    get() = getUserInfo() != null && getUserInfo()!!.vipStatus == 1

  /**
   * 保存登录信息
   *
   * @param model LoginModel
   */
  fun saveLogin(model: LGModel) {
    this.loginModel = model
    // Sets the flag without checking the token, unlike refreshLoginState.
    loggedIn = true
    CommonParams.token = model.token
    val nimSessionManager = NimSessionManager.getInstance()!!
    nimSessionManager.autoLogin()
    H5Manager.save(CodecHelper.loginKey().withValue(JsonUtils.toJson(model)))
  }


  /**
   * 注销
   */
  fun logout() {
    // Local state is cleared before the NIM, SDK and third-party sign-outs, so if any later step
    // throws, the user is still logged out locally.
    loggedIn = false
    loginModel = null
    saveUserInfo(null)
    CommonParams.token = ""
    CommonParams.userFirstChargeStatus = 0
    H5Manager.save(CodecHelper.loginKey().withValue(null), CodecHelper.imAccountKey().withValue(null), CodecHelper.imTokenKey().withValue(null))
    NIMClient.getService(AuthService::class.java).logout()
    val sdkInitializer  = SdkInitializer.getInstance()!!
    sdkInitializer.update(null)
    val callStateManager  = CallStateManager.getInstance()!!
    callStateManager.reset()
    signOutGoogle()
    signOutFacebook()
  }

  fun signOutFacebook() {
    if (!SdkState.isFacebookAvailable()) {
      return
    }
    if (AccessToken.getCurrentAccessToken() != null) {
      LoginManager.getInstance().logOut()
      Logger.log(tag, "-->FaceBook signOut")
    }
  }

  fun signOutGoogle() {
    val initModel = InitConfigStore.getInstance().initModel
    // Requires the init model to be loaded; the !! operator throws otherwise, which also stops
    // logout before signOutFacebook runs. A missing config falls back to the default client id.
    val config = initModel!!.getInitConfig()
    var gps = config?.googleServerClientIdForAnd
    // 配置Google登录参数
    val gs = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
      .requestId()
      .requestIdToken(
        gps ?: "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"
      )
      .requestProfile().build()
    val client = GoogleSignIn.getClient(BasicApplication.getInstance(), gs)
    // Sign-out completes asynchronously, so logout returns before onGoogleSignOut is called.
    client.signOut()
      .addOnCompleteListener { task -> onGoogleSignOut(this@UserSession, task) }
  }

  /**
   * 更新语言
   *
   * @param language String
   */
  fun setLanguage(language: String?) {
    getUserInfo()!!.language = language
  }

  fun setAuthStatus(authStatus: Int) {
    this.authStatus = authStatus
  }

  fun setInitState(initState: Int) {
    this.initState = initState
  }

  fun setFirstChargeStatus(userFirstChargeStatus: Int) {
    // Updates the profile and CommonParams together but writes nothing to storage.
    getUserInfo()!!.userFirstChargeStatus = userFirstChargeStatus
    CommonParams.userFirstChargeStatus = userFirstChargeStatus
  }

  fun setVipStatus(vipStatus: Int) {
    getUserInfo()!!.vipStatus = vipStatus
    CommonParams.vipStatus = vipStatus
  }

  /**
   * 保存AuthUserInfo用户信息
   *
   * @param model
   */
  fun saveUserInfo(model: ErtUserInfoModel?) {
    // Null drops the in-memory profile and the stored profile entry, and returns before
    // CommonParams is touched.
    if (model == null) {
      userInfo = null
      H5Manager.save(CodecHelper.userInfoKey().withValue(null))
      return
    }
    CommonParams.userFirstChargeStatus = model.userFirstChargeStatus
    H5Manager.save(CodecHelper.userInfoKey().withValue(JsonUtils.toJson(model)))
    userInfo = model
  }

  /**
   * 更新用户信息
   *
   * @param face     String
   * @param nickname String
   */
  fun updateProfile(face: String?, nickname: String?, lang: String?) {
    val info = getUserInfo() ?: return
    info.face = face
    info.nickName = nickname
    info.language = lang

    // Writes the whole profile, so fields changed earlier through the in-memory setters are
    // persisted here too.
    H5Manager.save(CodecHelper.userInfoKey().withValue(JsonUtils.toJson(info)))
  }
}
