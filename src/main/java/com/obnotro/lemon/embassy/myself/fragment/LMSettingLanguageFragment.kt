/*
 * Lists the selectable app languages loaded by LMSettingLanguageViewModel and lets the user save
 * one with a footer button. Tapping a row updates the selection in both the view model and the
 * adapter and remembers that row's dictKey. The footer saves the key through
 * BasicApplication.setAppLanguage and sets result RESULT_OK only when it differs from
 * CommonParams.appLanguage. The activity finishes either way, and LMSettingCenterFragment treats
 * that result as a signal to restart in the new language. An empty list makes the adapter show
 * an AppBlankView.
 */
package com.obnotro.lemon.embassy.myself.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalreria.traditional.basic.BaseFragment
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.data.model.common.CommonParams
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.FragmentSettingLanguageBinding
import com.obnotro.lemon.embassy.myself.adapter.LMSettingLanguageAdapter
import com.obnotro.lemon.model.promote.PromoteFilterDitModel
import com.obnotro.lemon.net.AppViewModelFactory
import com.obnotro.lemon.xoview.AppBlankView
import helper.ActivityHelper
import util.CollectionUtils

class LMSettingLanguageFragment :
    BaseFragment<FragmentSettingLanguageBinding, LMSettingLanguageViewModel>(),
    View.OnClickListener, OnItemClickListener {
    var languageAdapter: LMSettingLanguageAdapter? = null
    var emptyView: AppBlankView? = null
    private var footerView: View? = null

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_setting_language
    }

    override fun initStatusBar() {
        ActivityHelper.applyStatusBar(activity)
    }

    override fun createViewModel(): LMSettingLanguageViewModel {
        return ViewModelProviders.of(
            this,
            AppViewModelFactory.getInstance(BasicApplication.getInstance())
        )[LMSettingLanguageViewModel::class.java]
    }

    /**
     * Returns silently if called before initView has created both views; otherwise it clears the
     * data and headers and hands the blank view to the adapter.
     */
    fun showEmptyView() {
        if (emptyView == null) {
            return
        }
        if (languageAdapter == null) {
            return
        }
        languageAdapter!!.setNewInstance(null)
        languageAdapter!!.removeAllHeaderView()
        languageAdapter!!.setEmptyView(emptyView!!)
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // Inflated without a parent because it is attached as the adapter footer; the whole footer
        // view acts as the save button.
        footerView = LayoutInflater.from(context).inflate(
            R.layout.setting_language_save_layout,
            null
        )
        binding!!.header.commonHeaderTitle.setText(R.string.app_language)
        binding!!.header.commonHeaderBack.setOnClickListener(this)
        binding!!.header.commonHeaderSubtitle.setOnClickListener(this)
        footerView?.setOnClickListener(this)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the view model and the list's current value, which may still be
        // null before loadLanguages delivers.
        languageAdapter = LMSettingLanguageAdapter(viewModel!!, viewModel!!.languageList.value)
        binding!!.recyclerView.adapter = languageAdapter
        languageAdapter!!.setOnItemClickListener(this)
        languageAdapter!!.addFooterView(footerView!!)
        //空视图
        emptyView = AppBlankView(requireContext())
        showLoading()
        viewModel!!.loadLanguages()
    }

    /**
     * Stays null until a row is tapped, so pressing save without choosing only finishes the
     * activity.
     */
    private var selectedLanguage: String? = null
    override fun onClick(v: View) {
        if (v == footerView) {
            //保存语言
            if (!TextUtils.isEmpty(selectedLanguage) && selectedLanguage != CommonParams.appLanguage) {
                BasicApplication.setAppLanguage(selectedLanguage)
                requireActivity().setResult(Activity.RESULT_OK)
            }
            requireActivity().finish()
        }
        // The back view is matched by id rather than by reference.
        if (v.id == R.id.common_header_back) {
            //返回
            requireActivity().finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        viewModel!!.languageList.observe(this) { infoList ->
            hideLoading()
            if (CollectionUtils.isEmpty(
                    infoList
                )
            ) {
                showEmptyView()
                return@observe
            }
            // setNewInstance takes a MutableList, so the delivered list is cast to that type and
            // handed to the adapter.
            languageAdapter!!.setNewInstance(infoList as MutableList<PromoteFilterDitModel>)
        }
        viewModel!!.error.observe(this) { errorItem ->
            hideLoading()
            showToast(errorItem.errorMessage)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The selection is recorded by position in the view model and by key in the adapter; the
        // key is kept for the footer save.
        viewModel!!.selectLanguage(position)
        val model = languageAdapter!!.data[position]
        selectedLanguage = model.dictKey
        // The !! holds because dictKey was just assigned from the tapped row.
        languageAdapter!!.setLanguage(selectedLanguage!!)
    }

    override fun onPause() {
        super.onPause()
        onPageEnd("P00021")
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPageEnd in onPause under the same page code.
        onPageStart("P00021")
    }

    override fun getPageId(): Int {
        return 19
    }
}
