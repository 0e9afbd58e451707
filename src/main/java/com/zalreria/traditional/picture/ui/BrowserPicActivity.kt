/*
 * Shows a set of images full screen: start puts a BigPictureConfig into the intent, and onCreate
 * builds one BrowserPicFragment per original model and pages them through a ViewPager. An optional
 * button first asks the server for the user's block status and then shows an action sheet to
 * block, unblock or report. The static listeners in the companion and the ImageBrowser callbacks
 * are set before start and cleared in finishWithCallbacks. Fragments call isCurrentPage and
 * markLoaded to find the starting page on first load. A successful block is sent back through
 * setResult, so the caller sees it only if it passed a request code.
 */
package com.zalreria.traditional.picture.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.network.ApiServiceFactory
import app.network.ResultCallback3
import app.network.SchedulerProvider
import app.util.EventReporter
import com.obnotro.boob.R
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel
import com.zalreria.traditional.data.model.user.BlockFollowModel
import com.zalreria.traditional.picture.config.BigPictureConfig
import com.zalreria.traditional.picture.weapon.PicNoScrollViewPager
import l6.BlockApi
import l6.ApiClient
import t6.ViewListener
import t6.UiUtils
import browser.ImageBrowser
import util.Logger
import util.StringUtils
import util.JumpLinkParser
import statusbar.StatusBarHelper
import a7.ActionSheet
import a7.MessageDialog
import a7.ResourceStrings
import c7.LinkOpener

class BrowserPicActivity : AppCompatActivity() {

    /**
     * Stays true until markLoaded runs; isCurrentPage can only return true while it is set.
     */
    private var firstLoad = true
    private var viewPager: PicNoScrollViewPager? = null
    private var blockReportView: TextView? = null
    private var fragments: List<BrowserPicFragment>? = null
    private var config: BigPictureConfig? = null

    /**
     * These static listeners outlive any single activity instance, so finishWithCallbacks sets
     * them back to null.
     */
    companion object Launcher {

        private val TAG=BrowserPicActivity::class.java.simpleName
        var showListener: UiUtils? = null
        var viewListener: ViewListener? = null

        /**
         * A requestCode of -1 starts without a result; any other value lets the caller receive the
         * blockStatus extra. The zero transition turns off the enter animation.
         */
        fun start(activity: Activity, config: BigPictureConfig?, requestCode: Int) {
            val intent = Intent(activity, BrowserPicActivity::class.java)
            intent.putExtra("config", config)
            if (requestCode != -1) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
            activity.overridePendingTransition(0, 0)
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and screen recording of the images on show.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarHelper.setTransparent(this)
        ResourceStrings.setStatusBarMode(this, false)


        setContentView(R.layout.activity_pic_browser)

        viewPager = findViewById(R.id.vp_pic_no_scroll_view_pager)
        val indicatorLayout = findViewById<FrameLayout>(R.id.indicator_layout)
        blockReportView = findViewById(R.id.tv_more_block_report)

        // The extra must be present, because every later config!! throws if it is null.
        config = intent.getParcelableExtra("config")
        indicatorLayout.visibility = config!!.indicatorVisibility

        val initPos = config!!.currentIndex
        val imageContentViewModes = config!!.imageModels
        val originContentViewModes = config!!.originModels

        // 根据图片创建对应的 Fragment
        fragments = ArrayList()
        // The page count comes from originModels, but each URL is read from imageModels at the
        // same index, so imageModels must be at least as long.
        for (i in originContentViewModes!!.indices) {
            // Only the starting page gets true, and a single image always does; for example, with
            // 3 images and currentIndex 1, only fragment 1 receives true.
            val del = if (originContentViewModes.size != 1) config!!.currentIndex == i else true
            val fragment = BrowserPicFragment.newInstance(
                imageContentViewModes!![i]!!.imageUrl,
                i,
                config!!.pictureType,
                del,
                originContentViewModes[i]
            )
            (fragments as ArrayList<BrowserPicFragment>).add(fragment)
        }
        // 设置图片适配器
        viewPager!!.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // The adapter serves the fragments already built above and never creates new ones.
            override fun getCount(): Int {
                return (fragments as ArrayList<BrowserPicFragment>).size
            }

            override fun getItem(position: Int): Fragment {
                return (fragments as ArrayList<BrowserPicFragment>)[position]
            }
        }

        // This is set after the adapter is attached, so initPos must fall within the fragment
        // count.
        viewPager!!.currentItem = initPos
        viewListener?.let {
            // The indicator and pager are handed to the listener only when there is more than one
            // image.
            if(originContentViewModes.size != 1) {
                it.attachIndicator(indicatorLayout)
                it.attachViewPager(viewPager)
            }
        }

        // The block/report button appears only when the config carries a non-empty userId.
        blockReportView!!.visibility=if (StringUtils.isNotEmpty(config!!.userId)) View.VISIBLE else View.GONE
        blockReportView!!.setOnClickListener {
            // Disabling the button stops repeated requests; the action sheet's dismiss listener
            // enables it again.
            blockReportView!!.isEnabled = false
            // The model for the visible page is found by the pager's current index.
            checkBlockStatus(imageContentViewModes!![viewPager!!.currentItem])
        }

    }

    /**
     * The request runs on the IO scheduler and its callback runs on the main thread; a null model
     * shows no sheet at all.
     */
    private fun checkBlockStatus(contentViewModel: BrowseLargerImageModel?) {
        ApiClient.from(ApiServiceFactory.getInstance().create(BlockApi::class.java))
            .getBlockStatus(config!!.userId)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<BlockFollowModel>() {
                override fun onError(errorCode: Int, message: String) {
                    ResourceStrings.showToast(message)
                    blockReportView!!.isEnabled = true
                }

                override fun onSuccess(model: BlockFollowModel?) {
                    model?.let{
                        showReportSheet(
                            contentViewModel,
                            it.blackFlag
                        )
                    } ?: run { blockReportView!!.isEnabled = true }
                }
            })
    }

    private fun toggleBlock(blockType: Int) {
        //blockType  0 block 1 unblock
        ApiClient.from(ApiServiceFactory.getInstance().create(BlockApi::class.java))
            .updateBlock(blockType, config!!.userId)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object : ResultCallback3<NullModel>() {
                // When the request fails, the activity closes after the toast is shown.
                override fun onError(code: Int, msg: String) {
                    Logger.error(TAG, "-->blackUser onFailure: code=$code,msg=$msg")
                    ResourceStrings.showToast(msg)
                    finishWithCallbacks()
                }

                override fun onSuccess(nullModel: NullModel?) {
                    // status is the opposite of blockType: blocking (0) returns status 1. Only a
                    // block sets the result and finishes; an unblock leaves the browser open.
                    val status = if (blockType == 1) 0 else 1
                    if (blockType == 0) {
                        ResourceStrings.showToast(ResourceStrings.getString(R.string.block_success))
                        val blockIntent = Intent()
                        blockIntent.putExtra("blockStatus", status)
                        setResult(Activity.RESULT_OK, blockIntent)
                        finishWithCallbacks()
                    } else {
                        ResourceStrings.showToast(ResourceStrings.getString(R.string.unblock_success))
                    }
                }
            })
    }

    /**
     * The exit listener gets the current fragment's exitResult first, and then the global
     * callbacks are cleared so they stop referring to this activity.
     */
    fun finishWithCallbacks() {
        if (ImageBrowser.exitListener() != null) {
            ImageBrowser.exitListener()!!.onExit(fragments!![viewPager!!.currentItem].exitResult())
        }

        ImageBrowser.setOnLoadPhotoBeforeShowBigImageListener(null)
        ImageBrowser.setOnShowToMaxFinishListener(null)
        ImageBrowser.setOnProvideViewListener(null)
        ImageBrowser.setOnFinishListener(null)
        viewListener = null
        showListener = null

        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * The back key goes to the current fragment's onBackKey and is always consumed here, so the
     * default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragments!![viewPager!!.currentItem].onBackKey()
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * blockStatus comes from the server's blackFlag and is passed to the sheet.
     */
    private fun showReportSheet(content: BrowseLargerImageModel?, blockStatus: Int) {
        val actionSheet = ActionSheet(this, blockStatus)
        actionSheet.setListener(object : ActionSheet.ActionSheetListener {
            override fun onItemClick(which: Int) {
                // Item 0 asks for confirmation first; any other index calls toggleBlock at once,
                // with the index used as blockType.
                if (which == 0) {
                    showBlockConfirm(which)
                } else {
                    toggleBlock(which)
                }
            }

            override fun onReport() {
                // A report needs both reportUrl and userId; the image URL, its type and the userId
                // are added as query parameters before the link is opened.
                if (!StringUtils.isEmpty(config!!.reportUrl)
                    && !StringUtils.isEmpty(config!!.userId)) {
                    var reportUrl = config!!.reportUrl
                    val maps = hashMapOf<String, String>().also {
                        it["reportUrl"] = content!!.imageUrl
                        it["reportType"] = content.type.toString()
                        it["userId"] = config!!.userId
                    }

                    reportUrl = JumpLinkParser.parse(reportUrl!!, maps)

                    LinkOpener.open(this@BrowserPicActivity, reportUrl, null)
                }
            }
        })
        actionSheet.setOnDismissListener { di: DialogInterface? ->
            if (content != null) {
                blockReportView!!.isEnabled = true
            }
        }
        actionSheet.show()
    }

    private fun showBlockConfirm(which: Int) {
        val messageDialog = MessageDialog(this)
        messageDialog.setMessage(R.string.block_tips_msg)
        // Confirming passes the same index (0, which blocks) on to toggleBlock.
        messageDialog.setPositiveButton(ResourceStrings.getString(R.string.base_ok)) { view: View? ->
            toggleBlock(which)
            messageDialog.dismiss()
        }
        messageDialog.show()
    }

    /**
     * Returns true only for the configured starting index and only before markLoaded is called.
     */
    fun isCurrentPage(pageIndex: Int): Boolean {
        return firstLoad && config!!.currentIndex == pageIndex
    }

    fun markLoaded() {
        firstLoad = false
    }

    override fun onPause() {
        super.onPause()
        // Each pause and resume reports an event under the same page id, tagged "forward" or
        // "load".
        EventReporter.getInstance().reportClick("P00012", "forward", null)
    }

    override fun onResume() {
        super.onResume()
        EventReporter.getInstance().reportClick("P00012", "load", null)
    }
}
