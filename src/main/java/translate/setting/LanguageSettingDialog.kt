/*
 * Shows a bottom-anchored dialog where the user picks a translation language from a list fetched
 * from the server and toggles automatic translation, saving each change through a DataRepository
 * and reporting results to a TranslateCallback. Construction builds the dialog and its views from
 * the given EmSetModel, but nothing is shown until setCallback starts the language fetch, which
 * fills the adapter and shows the dialog on success. The builder calls must come first: withApi
 * before setCallback, because the fetch dereferences the repository, and withTranslateKey before
 * the switch is toggled. Item clicks and switch changes each start their own save request, and its
 * outcome goes to the callback.
 */
package translate.setting

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.im.repository.DataRepository
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.session.InitConfigStore
import app.util.EventReporter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalreria.traditional.data.model.common.NullModel
import com.obnotro.boob.R
import com.obnotro.lemon.embassy.yell.ui.SettingTranslationAdapter
import com.obnotro.lemon.model.promote.PromoteFilterDitModel
import com.obnotro.lemon.model.viterchat.EmSetModel
import java.util.HashMap
import util.CollectionUtils
import util.DensityUtil
import util.StringUtils
class LanguageSettingDialog(private val context: Context, private val settings: EmSetModel?) :
    OnItemClickListener {
    private var callback: TranslateCallback? = null
    private var dialog: Dialog? = null
    private var adapter: SettingTranslationAdapter? = null
    private var autoTranslationText: TextView? = null
    private var translationSwitch: Switch? = null
    private var api: DataRepository? = null
    private var rollingBack = false
    /**
     * Setting name sent when the auto-translate switch changes; a null or empty key makes
     * setAutoTranslate report 70015 and skip the save.
     */
    private var translateKey: String? = null

    fun withTranslateKey(key: String?): LanguageSettingDialog {
        translateKey = key
        return this
    }

    fun setCallback(listener: TranslateCallback?) {
        callback = listener
        reload()
    }

    init {
        init()
    }

    fun init() {
        // With no settings model, no dialog or views are built, so dialog, adapter and the view
        // fields stay null; only a callback already set at this point is told.
        if (null == settings) {
            if (callback != null) {
                callback!!.onError(70015, context.getString(R.string.program_handles_wrong_re_open_the_chatting))
            }
            return
        }
        // Order matters: both setup steps look up views inside the dialog's content, so the dialog
        // must exist first.
        createDialog()
        setupAutoTranslation()
        setupRecyclerView()
    }

    fun createDialog() {
        dialog = Dialog(context)
        dialog!!.setContentView(R.layout.dialog_stl)
        dialog!!.setCancelable(true)
        val win = dialog!!.window
        if (null != win) {
            win.setBackgroundDrawableResource(R.color.transparent)
            // Anchors the window at the bottom-left with zero offsets and stretches it to the full
            // screen width on a transparent background, so only the layout's own shape shows.
            win.setGravity(Gravity.START or Gravity.BOTTOM)
            val wl = win.attributes
            wl.x = 0
            wl.y = 0
            wl.width = DensityUtil.screenWidth()
            win.attributes = wl
        }
    }

    fun setupRecyclerView() {
        val languageRlv = dialog!!.findViewById<RecyclerView>(R.id.language_rlv)
        languageRlv.layoutManager = LinearLayoutManager(context)
        adapter = SettingTranslationAdapter()
        languageRlv.adapter = adapter
        // The adapter gets the settings model now; the language rows arrive later from
        // loadLanguages.
        adapter!!.settingModel = settings
        adapter!!.setOnItemClickListener(this)
    }

    fun setupAutoTranslation() {
        val autoTranslationLL = dialog!!.findViewById<LinearLayout>(R.id.auto_translation_ll)
        autoTranslationText = dialog!!.findViewById(R.id.auto_translation_tv)
        translationSwitch = dialog!!.findViewById(R.id.language_switch)
        // Auto-translation controls are wired only when the global init config has
        // imEnableTranslate equal to 1; otherwise the method returns before making the row visible
        // or attaching the switch listener.
        val initConfig = InitConfigStore.getInstance().initModel!!.initConfig
        if (initConfig!!.imEnableTranslate != 1) {
            return
        }
        autoTranslationLL.visibility = View.VISIBLE
        // A stored translateStatus of 1 means on: status 1 shows auto_translation_on with the
        // switch checked, and any other value shows the off text with the switch unchecked.
        autoTranslationText!!.setText(if (settings!!.translateStatus == 1) R.string.auto_translation_on else R.string.auto_translation_off)
        translationSwitch!!.isChecked = settings!!.translateStatus == 1
        // Each check change reports a click event, then saves the new state through
        // setAutoTranslate.
        translationSwitch!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (rollingBack) return@setOnCheckedChangeListener
            EventReporter.getInstance().reportClick("E00336", "click", "")
            setAutoTranslate(isChecked)
        }
    }

    fun reload() {
        loadLanguages()
    }

    fun loadLanguages() {
        val params = HashMap<String, String>()
        // Asks the repository for the dictionary of type native_language; each returned
        // PromoteFilterDitModel becomes one row in the adapter.
        params["dictType"] = "native_language"
        api!!.getFilterDicts(params)?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<List<PromoteFilterDitModel>?>() {
            // A failed fetch goes to the callback with the server's own code and message, and any
            // open dialog is closed.
            override fun onError(code: Int, errorMsg: String) {
                if (callback != null) {
                    callback!!.onError(code, errorMsg)
                }
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

            override fun onSuccess(fs: List<PromoteFilterDitModel>?) {
                // A null or empty list is reported as 70016 and stops here when a callback is set.
                if (CollectionUtils.isEmpty(fs) && callback != null) {
                    callback!!.onError(70016, context.getString(R.string.program_handles_wrong_re_open_the_chatting))
                    return
                }
                if (adapter != null) {
                    adapter!!.setNewInstance(fs as MutableList<PromoteFilterDitModel>?)
                }
                // The dialog is shown only after data arrives, so a failed fetch never displays
                // it.
                if (null != dialog) {
                    dialog!!.show()
                } else if (callback != null) {
                    callback!!.onError(70016, context.getString(R.string.program_handles_wrong_re_open_the_chatting))
                }
            }
        })
    }

    /**
     * The dialog is dismissed right after the save starts, without waiting for its result.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        EventReporter.getInstance().reportClick("E00337", "click", "")
        val dictModel = adapter.data[position] as PromoteFilterDitModel
        if (CollectionUtils.isNotNull(dictModel)) {
            switchLanguage(dictModel)
        }
        if (null != dialog) {
            dialog!!.dismiss()
        }
    }

    fun switchLanguage(dictModel: PromoteFilterDitModel) {
        // Picking the language already stored in settings sends no request and fires no callback.
        if (dictModel.dictKey == settings!!.translateLanguage) return
        // Saved under the setting name translate_language; on success the callback receives the
        // chosen dictKey, and on failure it gets the fixed code 70017 instead of the server's
        // code.
        api!!.saveUserSettings("translate_language", dictModel.dictKey)
            ?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<NullModel?>() {
                override fun onError(code: Int, errorMsg: String) {
                    if (callback != null) {
                        callback!!.onError(70017, context.getString(R.string.program_handles_wrong_re_open_the_chatting))
                    }
                }

                override fun onSuccess(nullModel: NullModel?) {
                    if (callback != null) {
                        callback!!.onLanguageSelected(dictModel.dictKey)
                    }
                    if (null != dialog) {
                        dialog!!.dismiss()
                    }
                }
            })
    }

    /**
     * auto is the switch's new checked state: on success it drives the label text and the
     * callback, and on failure it drives the switch rollback.
     */
    fun setAutoTranslate(auto: Boolean) {
        if (StringUtils.isEmpty(translateKey)) {
            callback!!.onError(70015, context.getString(R.string.program_handles_wrong_re_open_the_chatting))
            return
        }
        // Sends the switch's new state
        api!!.saveTranslateSet(translateKey, if (auto) "1" else "0")
            ?.compose(SchedulerProvider.applySchedulers())?.subscribe(object : ResultCallback3<NullModel?>() {
                override fun onError(code: Int, errorMsg: String) {
                    if (null != translationSwitch) {
                        // On failure the switch is set to the opposite of auto, which restores the
                        // state it had before the user's toggle.
                        rollingBack = true
                        translationSwitch!!.isChecked = !auto
                        rollingBack = false
                    }
                    if (callback != null) {
                        callback!!.onError(code, errorMsg)
                    }
                }

                override fun onSuccess(nullModel: NullModel?) {
                    if (null != callback) {
                        callback!!.onTranslateChanged(auto)
                    }
                    // The label changes only after the server accepts the new state.
                    autoTranslationText!!.setText(if (auto) R.string.auto_translation_on else R.string.auto_translation_off)
                }
            })
    }

    fun withApi(repository: DataRepository?): LanguageSettingDialog {
        api = repository
        return this
    }

    /**
     * Receives this dialog's outcomes: onTranslateChanged with the saved switch state,
     * onLanguageSelected with the saved dictKey, and onError with either a server code or one of
     * the fixed codes 70015, 70016 and 70017.
     */
    interface TranslateCallback {
        fun onTranslateChanged(auto: Boolean)
        fun onLanguageSelected(language: String?)
        fun onError(code: Int, msg: String?)
    }

    companion object {
        fun createDialog(context: Context, model: EmSetModel?): LanguageSettingDialog {
            return LanguageSettingDialog(context, model)
        }
    }
}
