/*
 * Drives the login flow from the launcher. Each test saves the agreement flag, launches
 * SplashPageActivity and follows it to LoginAppActivity, then uses one way in: the account dialog,
 * visitor, Google or Facebook. It checks the next activity, the session in UserSession and the
 * user the backend holds for the session's token. Provider sign-in is simulated by taking the
 * request the login screen started for a result and answering it with a chosen result code and
 * intent. Other tests cover the agreement popup and links, the register conflicts, the
 * two-language limit, the forced and optional upgrade prompts, and a returning user's renewed
 * token.
 */
package login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import a7.MessageDialog
import app.dialog.AccountLoginDialog
import app.dialog.ProtocolPopupDialog
import app.dialog.RegisteredTipDialog
import app.session.UserSession
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.gson.JsonObject
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.signin.LoginAppActivity
import com.obnotro.lemon.embassy.signin.MultiLanguageChooseActivity
import com.obnotro.lemon.embassy.startpage.SplashPageActivity
import com.obnotro.lemon.net.model.login.RegisterModel
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.CodecHelper
import storage.H5Manager
import testsupport.AppTest
import upgrade.UpgradeDialog

/** The login screen's ways in, the agreement, the conflicts, the language choice and the start's routes. */
class LoginTest : AppTest() {

    /** From the launcher to the login screen, the agreement already accepted or not. */
    private fun loginScreen(accepted: Boolean = true): LoginAppActivity {
        // The flag is saved before launch so the screens read it at start. With false, the
        // agreement box starts unticked and the popup appears later.
        H5Manager.save(CodecHelper.agreementAcceptedKey().withValue(accepted))
        val login = next(launch(SplashPageActivity::class.java), LoginAppActivity::class.java)
        with(login.binding) {
            // distinct() turns the four visibilities into a one-element list of VISIBLE only when
            // all four buttons are visible.
            assertEquals(listOf(View.VISIBLE), listOf(loginGoogle, loginFacebook, loginMobile, loginVisitor).map { it.visibility }.distinct())
        }
        return login
    }

    private inline fun <reified T : Dialog> shown(): T {
        // The safe cast gives null while the latest dialog is of another type, so the wait keeps
        // polling instead of failing. The cast on the next line then cannot fail.
        waitUntil { (ShadowDialog.getLatestDialog() as? T)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as T
    }

    private fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    private fun Dialog.button(text: String): View {
        // Searches the dialog's view tree depth first for a Button whose text matches exactly. The
        // !! below fails the test if there is none.
        fun find(v: View): View? = if (v is Button && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window!!.decorView)!!
    }

    /** The backend's user of the session's token. */
    private fun backendUser() = BackendServer.state { users.single { it.token == UserSession.getInstance().loginModel!!.token } }

    /** Taps [button] and answers the provider's sign-in screen it opens with [resultCode] and [result]. */
    private fun answerProvider(login: LoginAppActivity, button: View, resultCode: Int, result: Intent?) {
        button.performClick()
        // Takes the provider request whose intent must be echoed back.
        val request = shadowOf(login).nextStartedActivityForResult
        // Polls the started-activity queue once so that a later started(login) reads the screen
        // the result leads to, not the provider's screen.
        shadowOf(login).nextStartedActivity
        // Delivers the answer as that request's result, so the login screen handles it as the
        // reply to its own request.
        shadowOf(login).receiveResult(request.intent, resultCode, result)
    }

    @Test
    fun accountLoginReachesMainScreen() {
        val login = loginScreen()
        login.binding.loginMobile.performClick()
        val dialog = shown<AccountLoginDialog>()
        dialog.findViewById<EditText>(R.id.et_account).setText("demo@example.com")
        dialog.findViewById<EditText>(R.id.et_password).setText("demo1234")
        dialog.findViewById<View>(R.id.tv_account_ok).performClick()
        // The account way is stored as last login way 4, and the nickname comes from the user info
        // loaded after login.
        assertEquals(MainIndexActivity::class.java.name, started(login).component!!.className)
        assertEquals("demo@example.com", backendUser().userName)
        assertEquals("Demo", UserSession.getInstance().getUserInfo()!!.nickName)
        assertEquals(4, H5Manager.read(CodecHelper.lastLoginWay()))
    }

    @Test
    fun accountDialogRefusesEmptyFieldsAndShowsServerMessage() {
        val login = loginScreen()
        login.binding.loginMobile.performClick()
        val dialog = shown<AccountLoginDialog>()
        val ok = dialog.findViewById<View>(R.id.tv_account_ok)
        // With both fields empty the account tip shows first. Once the account is filled, the
        // password tip shows and the dialog stays open.
        ok.performClick()
        toast(login.getString(R.string.login_account_number_tip))
        dialog.findViewById<EditText>(R.id.et_account).setText("demo@example.com")
        ok.performClick()
        toast(login.getString(R.string.login_account_password_tip))
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_password).setText("wrong")
        ok.performClick()
        // The backend's refusal message is shown as it is. No session is saved and no screen is
        // started.
        toast("Wrong account or password")
        assertFalse(UserSession.getInstance().isLoggedIn())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun visitorLoginMakesGuestAndAsksForLanguages() {
        val login = loginScreen()
        login.binding.loginVisitor.performClick()
        assertEquals(MultiLanguageChooseActivity::class.java.name, started(login).component!!.className)
        val guest = backendUser()
        // The guest is stored with login way 5 and this device's id. The session keeps the status
        // code the backend returned, 6007 here.
        assertEquals(5, guest.loginWay)
        assertEquals(CommonParams.deviceId, guest.did)
        assertEquals(6007, UserSession.getInstance().loginModel!!.statusCode)
    }

    @Test
    fun googleLoginMakesAccountFromIdToken() {
        val login = loginScreen()
        // The result intent carries the provider id and name. The backend stores the third-party
        // token as "google:" plus the id.
        answerProvider(login, login.binding.loginGoogle, Activity.RESULT_OK, Intent().putExtra("id", "g1").putExtra("name", "Gina"))
        assertEquals(MultiLanguageChooseActivity::class.java.name, started(login).component!!.className)
        val user = backendUser()
        assertEquals(1, user.loginWay)
        assertEquals("google:g1", user.thirdToken)
        assertEquals("Gina", user.nickName)
    }

    @Test
    fun facebookLoginSendsTokenAndName() {
        val login = loginScreen()
        // Same as Google, but the token prefix is "facebook:" and the login way is 2.
        answerProvider(login, login.binding.loginFacebook, Activity.RESULT_OK, Intent().putExtra("id", "f1").putExtra("name", "Fay"))
        assertEquals(MultiLanguageChooseActivity::class.java.name, started(login).component!!.className)
        val user = backendUser()
        assertEquals(2, user.loginWay)
        assertEquals("facebook:f1", user.thirdToken)
        assertEquals("Fay", user.nickName)
    }

    @Test
    fun providerCancelAndErrorStayOnLoginScreen() {
        val login = loginScreen()
        // Google answers with RESULT_OK even when it fails, so the status extra decides between
        // the cancel toast and the "Service unavailable" toast.
        answerProvider(login, login.binding.loginGoogle, Activity.RESULT_OK, Intent().putExtra("status", GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        toast(login.getString(R.string.login_cancel))
        answerProvider(login, login.binding.loginGoogle, Activity.RESULT_OK, Intent().putExtra("status", GoogleSignInStatusCodes.SIGN_IN_FAILED))
        toast("Service unavailable")
        // Facebook signals cancel through RESULT_CANCELED with no data.
        answerProvider(login, login.binding.loginFacebook, Activity.RESULT_CANCELED, null)
        toast(login.getString(R.string.login_cancel))
        // Clears the recorded toasts so the next wait can pass only on a toast that appears after
        // this point.
        ShadowToast.reset()
        answerProvider(login, login.binding.loginFacebook, Activity.RESULT_OK, Intent().putExtra("error", "denied"))
        toast(login.getString(R.string.login_failed) + ":denied")
        assertFalse(UserSession.getInstance().isLoggedIn())
        assertNull(shadowOf(login).nextStartedActivity)
        // Only the seeded account exists, so none of the four failed answers created a user.
        assertEquals(1, BackendServer.state { users.size })
    }

    @Test
    fun agreementPopupTicksBoxAndGoesOnWithLogin() {
        val login = loginScreen(accepted = false)
        assertFalse(login.binding.cbAgreement.isSelected)
        // The agreement text's clickable spans come in order: terms first, then privacy.
        val links = (login.binding.tvAgreement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(login.binding.tvAgreement)
        assertEquals(BackendServer.state { base } + "web/terms", started(login).getStringExtra("url"))
        links[1].onClick(login.binding.tvAgreement)
        val privacy = started(login)
        assertEquals(WebActivity::class.java.name, privacy.component!!.className)
        assertEquals(BackendServer.state { base } + "web/privacy", privacy.getStringExtra("url"))

        login.binding.loginVisitor.performClick()
        val popup = shown<ProtocolPopupDialog>()
        // While the popup is open the visitor tap has registered nobody, and the count still shows
        // only the seeded user.
        assertEquals(1, BackendServer.state { users.size })
        popup.findViewById<View>(R.id.tv_popup_yes).performClick()
        assertFalse(popup.isShowing)
        assertTrue(login.binding.cbAgreement.isSelected)
        // Accepting ticks the box, stores the flag and carries on with the visitor login that was
        // waiting.
        assertEquals(true, H5Manager.read(CodecHelper.agreementAcceptedKey()))
        assertEquals(MultiLanguageChooseActivity::class.java.name, started(login).component!!.className)
    }

    @Test
    fun guestConflict6104YesMakesNewGuest() {
        // Registers a guest first, so the visitor tap below runs into a conflict that raises the
        // MessageDialog.
        val old = repository.register(RegisterModel(5, null)).blockingFirst().data!!.token
        val login = loginScreen()
        login.binding.loginVisitor.performClick()
        val box = shown<MessageDialog>()
        box.button("YES").performClick()
        assertEquals(MultiLanguageChooseActivity::class.java.name, started(login).component!!.className)
        assertNotEquals(old, UserSession.getInstance().loginModel!!.token)
        // YES creates a second guest with a new token instead of reusing the old one.
        assertEquals(2, BackendServer.state { users.count { it.loginWay == 5 } })
    }

    @Test
    fun conflicts6100And6102ShowTipDialog() {
        // Puts a Google account on another device. Logging in with the same id then raises the tip
        // with its description visible.
        BackendServer.state { newUser(1, "Gina").apply { thirdToken = "google:g1"; did = "another-device" } }
        val login = loginScreen()
        answerProvider(login, login.binding.loginGoogle, Activity.RESULT_OK, Intent().putExtra("id", "g1"))
        val tip = shown<RegisteredTipDialog>()
        assertEquals("Gina", tip.findViewById<TextView>(R.id.tv_tip_account).text.toString())
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.tv_tip_desc).visibility)
        tip.findViewById<View>(R.id.btn_yes_confirm).performClick()
        assertFalse(tip.isShowing)

        // Registers an account user. The visitor tap below then raises a new instance of the same
        // tip dialog, this time without the description.
        repository.register(RegisterModel(4, null).apply { setAccount("demo@example.com"); setPwd("demo1234") }).blockingFirst()
        login.binding.loginVisitor.performClick()
        val tip2 = shown<RegisteredTipDialog>()
        assertTrue(tip2 !== tip)
        assertEquals(View.GONE, tip2.findViewById<View>(R.id.tv_tip_desc).visibility)
        tip2.findViewById<View>(R.id.btn_yes_confirm).performClick()
        assertFalse(UserSession.getInstance().isLoggedIn())
        assertNull(shadowOf(login).nextStartedActivity)
        // Confirming either tip creates no guest and leaves the app logged out on the login
        // screen.
        assertEquals(0, BackendServer.state { users.count { it.loginWay == 5 } })
    }

    @Test
    fun languageChoiceKeepsTwoNewestAndAppliesFirst() {
        // A saved guest login makes the splash go straight to the language screen.
        UserSession.getInstance().saveLogin(repository.register(RegisterModel(5, null)).blockingFirst().data!!)
        val screen = next(launch(SplashPageActivity::class.java), MultiLanguageChooseActivity::class.java)
        val list = screen.binding.rvYourLanguage
        waitUntil { list.adapter!!.itemCount == 6 }
        // Taps positions 0, 1 and 2 in turn. frames(1) lets each selection draw before the next
        // tap.
        for (position in 0..2) {
            frames(1)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        frames(1)
        // Only the two newest picks are kept, so the first pick, at position 0, drops out. That
        // leaves es and pt.
        assertEquals(listOf("es", "pt"), screen.viewModel.selectedLanguages.map { it.dictKey })
        val dropped = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_language)
        assertFalse(dropped.isSelected)
        // The dropped item is unselected and goes back to a plain colour background.
        assertTrue(dropped.background is ColorDrawable)
        screen.binding.btnTvYes.performClick()
        assertEquals(MainIndexActivity::class.java.name, started(screen).component!!.className)
        assertEquals(listOf("es", "pt"), backendUser().languages)
        // The first kept language becomes the app's language. Both kept languages are sent to the
        // backend.
        assertEquals("es", CommonParams.appLanguage)
    }

    /** The launcher's upgrade prompt, with the init config's updateStatus 1 and the upgrade's [force]. */
    private fun upgradePrompt(force: Int): Pair<SplashPageActivity, UpgradeDialog> {
        // Edits the seeded init and upgrade answers before launch. updateStatus 1 makes the splash
        // show the prompt, and force is passed through as updateForce.
        BackendServer.state {
            (seed.init as JsonObject).addProperty("updateStatus", 1)
            (seed.upgrade as JsonObject).addProperty("updateForce", force)
        }
        val splash = launch(SplashPageActivity::class.java)
        val dialog = shown<UpgradeDialog>()
        assertEquals("Bug fixes.", dialog.findViewById<TextView>(R.id.tv_upgrade_desc).text.toString())
        return splash to dialog
    }

    @Test
    fun forcedUpgradePromptHolds() {
        val (splash, dialog) = upgradePrompt(1)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.iv_upgrade_close).visibility)
        // A forced prompt has no close icon and ignores back.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_upgrade).performClick()
        // The upgrade button opens an ACTION_VIEW intent for the about page.
        val download = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(BackendServer.state { base } + "web/about", download.dataString)
        // After the download is started the forced prompt stays up, and the splash starts nothing
        // else.
        idle()
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun optionalUpgradePromptThenLogin() {
        val (splash, dialog) = upgradePrompt(0)
        dialog.findViewById<View>(R.id.btn_upgrade).performClick()
        // With force 0 the button dismisses the prompt and the splash goes on to the login screen.
        assertFalse(dialog.isShowing)
        next(splash, LoginAppActivity::class.java)
    }

    @Test
    fun returningUserSkipsLoginWithRenewedToken() {
        // On launch, a stored login goes straight to the main screen with a token that differs
        // from the one signIn returned. The new token is also copied into CommonParams.
        val old = signIn().token
        val splash = launch(SplashPageActivity::class.java)
        assertEquals(MainIndexActivity::class.java.name, started(splash).component!!.className)
        val token = UserSession.getInstance().loginModel!!.token
        assertNotEquals(old, token)
        assertEquals(token, CommonParams.token)
        assertEquals("demo@example.com", backendUser().userName)
    }
}
