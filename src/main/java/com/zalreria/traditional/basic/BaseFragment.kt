package com.zalreria.traditional.basic

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.util.EventReporter
import com.zalreria.traditional.ui.BaseContainerActivity
import util.JsonUtils

/**
 * Base of the data-bound fragments. onCreate reads the arguments (initParam); onCreateView binds
 * the layout of getLayoutId; onViewCreated creates the view model (createViewModel), sets it as
 * binding variable getBindingVariable when that is not 0, makes it follow this lifecycle, then
 * calls initStatusBar, initView, initData, observeViewModel and the view model's registerRxBus;
 * onDestroyView calls its removeRxBus.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel<*>> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: VM
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        val variableId = getBindingVariable()
        if (variableId != 0) binding.setVariable(variableId, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycle.addObserver(viewModel)
        val events = viewModel.uiEvents
        events.loading.observe(viewLifecycleOwner) { if (it == true) showLoading() else hideLoading() }
        events.toast.observe(viewLifecycleOwner) { showToast(it) }
        events.finish.observe(viewLifecycleOwner) { finish() }
        events.startActivity.observe(viewLifecycleOwner) { launchActivity(it) }
        initStatusBar()
        initView()
        initData()
        observeViewModel()
        viewModel.registerRxBus()
    }

    override fun onDestroyView() {
        viewModel.removeRxBus()
        hideLoading()
        super.onDestroyView()
    }

    abstract fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int

    abstract fun createViewModel(): VM

    /** The BR id the view model is bound to; 0 binds nothing. */
    open fun getBindingVariable(): Int = 0

    open fun getPageId(): Int = 0

    /** Reads the arguments, before the view exists. */
    open fun initParam() {}

    open fun initStatusBar() {}

    open fun initView() {}

    open fun initData() {}

    open fun observeViewModel() {}

    fun showLoading() {
        val dialog = progressDialog ?: createProgressDialog(requireContext()).also { progressDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        if (progressDialog?.isShowing == true) progressDialog!!.dismiss()
    }

    fun showToast(msg: String?) {
        val context = context ?: return
        if (!msg.isNullOrEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes resId: Int) = showToast(getString(resId))

    /** Finishes the hosting activity. */
    fun finish() {
        activity?.finish()
    }

    /** Reports a click event, with an optional value (a user id, a type, a JSON text). */
    fun onEvent(eventId: String, value: String? = null) =
        EventReporter.getInstance().reportClick(eventId, "click", value)

    fun onPageStart(pageId: String, params: Map<String, *>? = null) =
        EventReporter.getInstance().reportClick(pageId, "load", params?.let { JsonUtils.toJson(it) })

    fun onPageEnd(pageId: String, params: Map<String, *>? = null) =
        EventReporter.getInstance().reportClick(pageId, "forward", params?.let { JsonUtils.toJson(it) })

    fun launchActivity(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(requireContext(), cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the fragment named by [canonicalName] in a BaseContainerActivity, with [bundle] as its
     * arguments; a [requestCode] of 0 or more starts it for a result delivered to this fragment.
     */
    fun openFragment(canonicalName: String?, bundle: Bundle? = null, requestCode: Int = -1) {
        val intent = Intent(requireContext(), BaseContainerActivity::class.java)
            .putExtra(BaseContainerActivity.FRAGMENT, canonicalName)
        if (bundle != null) intent.putExtra(BaseContainerActivity.BUNDLE, bundle)
        if (requestCode >= 0) startActivityForResult(intent, requestCode) else startActivity(intent)
    }
}
