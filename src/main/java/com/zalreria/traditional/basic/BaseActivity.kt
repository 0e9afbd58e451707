package com.zalreria.traditional.basic

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.base.BaseDialog
import app.util.EventReporter
import util.JsonUtils

/**
 * Base of the data-bound screens. onCreate reads the intent (initParam), binds the layout of
 * getLayoutId, creates the view model (createViewModel), sets it as binding variable
 * getBindingVariable when that is not 0, makes it follow this lifecycle, then calls initStatusBar,
 * initView, initData, observeViewModel and the view model's registerRxBus, in that order.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : BaseViewModel<*>> : AppCompatActivity() {
    lateinit var binding: B
    lateinit var viewModel: VM

    /** The dialog of showLoading/hideLoading. */
    var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState))
        viewModel = createViewModel()
        val variableId = getBindingVariable()
        if (variableId != 0) binding.setVariable(variableId, viewModel)
        binding.lifecycleOwner = this
        lifecycle.addObserver(viewModel)
        val events = viewModel.uiEvents
        events.loading.observe(this) { if (it == true) showLoading() else hideLoading() }
        events.toast.observe(this) { showToast(it) }
        events.finish.observe(this) { finish() }
        events.startActivity.observe(this) { launchActivity(it) }
        progressDialog = createProgressDialog(this)
        setupBackKeyListener()
        if (getTitleResId() != 0) setTitle(getTitleResId())
        initStatusBar()
        initView()
        initData()
        observeViewModel()
        viewModel.registerRxBus()
    }

    override fun onDestroy() {
        if (::viewModel.isInitialized) viewModel.removeRxBus()
        hideLoading()
        super.onDestroy()
    }

    abstract fun getLayoutId(savedInstanceState: Bundle?): Int

    abstract fun createViewModel(): VM

    /** The BR id the view model is bound to; 0 binds nothing. */
    open fun getBindingVariable(): Int = 0

    open fun getPageId(): Int = 0

    open fun getTitleResId(): Int = 0

    open fun getMenuResId(): Int = 0

    /** Reads the launching intent, before the layout is set. */
    open fun initParam() {}

    open fun initStatusBar() {}

    open fun initView() {}

    open fun initData() {}

    open fun observeViewModel() {}

    /** Called once progressDialog exists, to set how it answers the back key. */
    open fun setupBackKeyListener() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (getMenuResId() != 0) menuInflater.inflate(getMenuResId(), menu)
        return super.onCreateOptionsMenu(menu)
    }

    fun showLoading() {
        if (!isFinishing && progressDialog?.isShowing == false) progressDialog!!.show()
    }

    fun hideLoading() {
        if (progressDialog?.isShowing == true) progressDialog!!.dismiss()
    }

    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes resId: Int) = showToast(getString(resId))

    /** Reports a click event, with an optional value (a user id, a type, a JSON text). */
    fun onEvent(eventId: String, value: String? = null) =
        EventReporter.getInstance().reportClick(eventId, "click", value)

    fun onPageStart(pageId: String, params: Map<String, *>? = null) =
        EventReporter.getInstance().reportClick(pageId, "load", params?.let { JsonUtils.toJson(it) })

    fun onPageEnd(pageId: String, params: Map<String, *>? = null) =
        EventReporter.getInstance().reportClick(pageId, "forward", params?.let { JsonUtils.toJson(it) })

    fun launchActivity(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    /** Passes this screen's link data and extras on to the next screen. */
    fun prepareIntent(intent: Intent): Intent {
        this.intent.data?.let { intent.data = it }
        this.intent.extras?.let { intent.putExtras(it) }
        return intent
    }
}

/** The small transparent spinner dialog both bases show while loading. */
internal fun createProgressDialog(context: Context): Dialog = BaseDialog(context).apply {
    setContentView(ProgressBar(context))
    setCanceledOnTouchOutside(false)
}
