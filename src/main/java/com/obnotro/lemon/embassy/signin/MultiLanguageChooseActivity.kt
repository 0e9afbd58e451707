/*
 * Lets the user pick up to two native languages from a two-column grid, then applies the first
 * choice as the app language and opens MainIndexActivity. initView wires the adapter to the view
 * model's allLanguages list and starts loadLanguageList. The observers in observeViewModel refresh
 * the grid, toggle the confirm button and hide the loading indicator as each LiveData fires.
 * Selection state lives in the view model; the activity only flips an item's isSelected before
 * handing it over.
 */
package com.obnotro.lemon.embassy.signin

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.basic.BasicApplication
import com.zalreria.traditional.view.SpacesItemDecoration
import com.obnotro.boob.R
import com.obnotro.lemon.databinding.ActivityLanguageMultiBinding
import com.obnotro.lemon.embassy.homeindex.MainIndexActivity
import com.obnotro.lemon.embassy.signin.dialog.LanguageAdapter
import com.obnotro.lemon.net.AppViewModelFactory
import app.session.UserSession
import base.ActivityStack
import util.DensityUtil
import util.Logger

class MultiLanguageChooseActivity : BaseActivity<ActivityLanguageMultiBinding, MultiLanguageChooseViewModel>(),
    View.OnClickListener {

    private var lastBackPressTime: Long = 0
    private var languageAdapter: LanguageAdapter? = null

    override fun observeViewModel() {
        viewModel!!.dataLoadedLiveData.observe(this) {
            hideLoading()
            languageAdapter!!.notifyDataSetChanged()
        }
        viewModel!!.selectionChangedLiveData.observe(this) {
            languageAdapter!!.notifyDataSetChanged()
            // The button's selected state only mirrors whether anything is chosen, and onClick
            // still checks the count before submitting.
            binding!!.btnTvYes.isSelected = viewModel!!.selectedLanguages.size > 0
        }
        viewModel!!.submitSuccessLiveData.observe(this) {
            hideLoading()
            // The first selected entry is the primary choice, so it becomes the stored and applied
            // language. finish keeps back navigation from returning to this screen.
            var user = viewModel!!.selectedLanguages[0]
            UserSession.getInstance().setLanguage(user.dictKey)
            BasicApplication.setAppLanguage(user.dictKey)
            launchActivity(MainIndexActivity::class.java)
            finish()
        }
        viewModel!!.errorLiveData.observe(this) {
            Logger.error(TAG, "-->errorCode = ${it.errorCode}，errorMsg = ${it.errorMessage}")
            hideLoading()
            when (it.errorCode) {
                else -> {
                    showToast(it.errorMessage)
                }
            }
        }
    }

    override fun initView() {
        // Two columns, with spacing given in dp and converted to pixels for SpacesItemDecoration.
        binding!!.rvYourLanguage.layoutManager = GridLayoutManager(this, 2)
        binding!!.rvYourLanguage.addItemDecoration(
            SpacesItemDecoration(
                DensityUtil.dp2px(this, 30f),
                DensityUtil.dp2px(this, 15f)
            )
        )
        // The adapter holds the same list that the view model fills, so notifyDataSetChanged after
        // dataLoadedLiveData is enough to show the loaded items.
        languageAdapter = LanguageAdapter(viewModel!!.allLanguages)
        languageAdapter!!.setOnItemClickListener { adapter, view, position ->
            onEvent("E00002")
            val promoteFilterDitModel = viewModel!!.allLanguages[position]
            // isSelected is flipped first because toggleLanguage uses its new value to decide
            // whether to add or remove the item.
            promoteFilterDitModel.isSelected = !promoteFilterDitModel.isSelected
            viewModel!!.toggleLanguage(promoteFilterDitModel, position)
        }

        binding!!.rvYourLanguage.adapter = languageAdapter
        binding!!.btnTvYes.setOnClickListener(this)
        // The loading indicator stays up until dataLoadedLiveData or errorLiveData fires.
        showLoading()
        viewModel!!.loadLanguageList()
    }

    override fun createViewModel(): MultiLanguageChooseViewModel =
        ViewModelProviders.of(
            this,
            AppViewModelFactory.getInstance(
                application,
            )
        ).get(MultiLanguageChooseViewModel::class.java)

    override fun getBindingVariable() = 0

    override fun getLayoutId(bundle: Bundle?): Int = R.layout.activity_language_multi

    override fun onClick(v: View) {
        if (v == binding!!.btnTvYes) {
            onEvent("E00001")
            // Guards submitSelectedLanguages, which reads selectedLanguages[0] and needs at least
            // one entry.
            if (viewModel!!.selectedLanguages.size == 0) {
                showToast(resources.getString(R.string.select_your_language))
            } else {
                showLoading()
                viewModel!!.submitSelectedLanguages()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within two seconds exits the app
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(R.string.base_app_exit)
                lastBackPressTime = System.currentTimeMillis()
                return true
            }
            ActivityStack.getInstance()!!.finishAll()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        onPageEnd("P00002")
    }

    override fun onResume() {
        super.onResume()
        onPageStart("P00002")
    }

    companion object {
        private val TAG: String = MultiLanguageChooseActivity::class.java.simpleName
    }
}
