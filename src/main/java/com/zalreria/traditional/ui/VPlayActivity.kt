/*
 * Full-screen video player screen, started through the companion helpers with the URL and optional
 * report and user ids as intent extras. onCreate marks the window secure, reads the extras, binds
 * the views and starts playback. When playback ends, the path is set again so the video loops.
 * onPause and onResume keep the position across a pause. The "more" button first asks the server
 * for the block status, then shows an action sheet whose choices either open a report link or send
 * a block or unblock request. A successful block returns the new status to the caller and closes
 * the screen.
 */
package com.zalreria.traditional.ui

import a7.ActionSheet
import a7.MessageDialog
import a7.ResourceStrings
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.obnotro.boob.R
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.user.BlockFollowModel

import java.util.HashMap

import app.network.ApiServiceFactory
import app.network.ResultCallback3
import app.network.SchedulerProvider

import c7.LinkOpener
import l6.ApiClient
import l6.BlockApi
import statusbar.StatusBarHelper
import util.JumpLinkParser
import util.LoadingAnimator
import util.StringUtils
import util.VideoHelper

/**
 * 视频播放
 */
class VPlayActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Filled only from the intent extras. videoUrl is force-unwrapped when the path is set, so it
     * must be present.
     */
    private var videoUrl: String? = null
    private var reportUrl: String? = null
    private var userId: String? = null

    private var videoView: VideoView? = null
    private var mediaController: MediaController? = null
    private var loadingView: ImageView? = null
    /**
     * Saved in onPause only while the video is playing, and used once in onResume. Zero means
     * there is nothing to restore.
     */
    private var resumePosition = 0
    /**
     * Comes from the server's blackFlag and is passed to ActionSheet. After an update it becomes 0
     * for position 1 and 1 for any other position.
     */
    private var blockStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots of the video and stops it showing on non-secure displays.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarHelper.setTransparent(this)
        ResourceStrings.setStatusBarMode(this, false)
        setContentView(R.layout.video_player_activity)
        // Must run before initViews, which reads videoUrl and userId.
        readIntentExtras()
        initViews()
    }
    private fun readIntentExtras() {
        videoUrl = intent.getStringExtra("videoUrl")
        reportUrl = intent.getStringExtra("reportUrl")
        userId = intent.getStringExtra("userId")
    }
    private fun initViews() {
        val root = findViewById<View>(R.id.root_video_content)
        root.setOnClickListener(this)
        val back = findViewById<View>(R.id.video_back)
        back.setOnClickListener(this)
        loadingView = findViewById(R.id.iv_loading)
        // The spinner keeps running until onVideoPrepared stops it and hides it.
        LoadingAnimator.start(loadingView, 2000L)
        videoView = findViewById(R.id.video_view)
        mediaController = MediaController(this)
        VideoHelper.setup(this, videoView!!, videoUrl!!)
        VideoHelper.prepare(videoView!!)
        videoView!!.setMediaController(mediaController)
        val more: TextView = findViewById(R.id.video_more)
        // The more button is shown only when a userId was passed, so the block and report actions
        // always have a user to act on. The plain start helper passes none.
        more.visibility = if (StringUtils.isNotEmpty(userId)) View.VISIBLE else View.GONE
        more.setOnClickListener(this)

        startPlayback()
    }

    private fun startPlayback() {
        // Both listeners are set before start(). The completion handler reloads the path and plays
        // again, which makes the video loop.
        videoView!!.setOnCompletionListener { mp -> replayVideo(mp) }

        videoView!!.setOnPreparedListener { mp -> onVideoPrepared(mp) }
        videoView!!.requestFocus()
        videoView!!.start()
    }

    /**
     * The MediaPlayer argument is not used. Setting the path again restarts the video from the
     * beginning.
     */
    private fun replayVideo(mp: MediaPlayer?) {
        VideoHelper.setup(this, videoView!!, videoUrl!!)

        videoView!!.start()
    }

    private fun onVideoPrepared(mp: MediaPlayer?) {
        LoadingAnimator.stop(loadingView!!)

        loadingView!!.visibility = View.GONE
    }

    override fun onClick(v: View) {
        if (v.id == R.id.video_back) {
            finish()
        } else if (v.id == R.id.root_video_content) {
            // A tap anywhere on the content area brings the playback controls back up.
            mediaController!!.show()
        } else if (v.id == R.id.video_more) {
            // The action sheet is not shown here. It appears only after the block-status request
            // succeeds.
            loadBlockStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopPlayback ends playback and releases the VideoView's player when the activity is
        // destroyed.
        videoView!!.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        videoView?.let {
            if (it.isPlaying) {
                resumePosition = it.currentPosition
            }
        }
        // Pauses even when nothing is playing. The position was already saved just above when it
        // was playing.
        videoView!!.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.let {
            // This only seeks to the saved spot and then clears it. Playback is not restarted
            // here.
            if (!it.isPlaying && resumePosition > 0) {
                it.seekTo(resumePosition)
                resumePosition = 0
            }
        }
    }

    private fun showMoreActions() {
        val actionSheet = ActionSheet(this, blockStatus)
        actionSheet.setListener(object : ActionSheet.ActionSheetListener {
            override fun onItemClick(position: Int) {
                // Position 0 goes through a confirmation dialog first. Every other position is
                // sent straight to the server as the update argument.
                if (position == 0) {//Block or Unblock
                    showBlockConfirm(position)
                } else {
                    sendBlockRequest(position)
                }
            }

            override fun onReport() {//Report
                // A report needs both reportUrl and userId. reportUrl serves as the link template,
                // and videoUrl, report type "3" and userId are added as query values.
                if (!StringUtils.isEmpty(reportUrl) && !StringUtils.isEmpty(userId)) {
                    val templateType = reportUrl
                    val queries = HashMap<String?, String?>()
                    queries["reportUrl"] = videoUrl
                    queries["reportType"] = "3"
                    queries["userId"] = userId
                    val url = JumpLinkParser.parse(templateType!!, queries)
                    LinkOpener.open(this@VPlayActivity, url, null)
                }
            }
        })
        actionSheet.show()
    }

    private fun showBlockConfirm(position: Int) {
        val tipsDialog = MessageDialog(this)
        tipsDialog.setMessage(R.string.block_tips_msg)
        tipsDialog.setPositiveButton(ResourceStrings.getString(R.string.base_ok)) {
            // The request runs first, then the dialog closes. There is no cancel handler here.
            sendBlockRequest(position)
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }

    private fun loadBlockStatus() {
        ApiClient.from(ApiServiceFactory.getInstance().create(BlockApi::class.java))
            .getBlockStatus(userId)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object :
                ResultCallback3<BlockFollowModel?>() {
                override fun onError(code: Int, errorMsg: String) {
                    ResourceStrings.showToast(errorMsg)
                }

                override fun onSuccess(model: BlockFollowModel?) {
                    // The model is force-unwrapped, so a success with a null body throws.
                    blockStatus = model!!.blackFlag
                    showMoreActions()
                }
            })
    }

    private fun sendBlockRequest(position: Int) {
        ApiClient.from(ApiServiceFactory.getInstance().create(BlockApi::class.java))
            .updateBlock(position, userId)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(object :
                ResultCallback3<NullModel?>() {
                override fun onError(code: Int, errorMsg: String) {
                    ResourceStrings.showToast(errorMsg)

                    // Any failed update also closes the player.
                    finish()
                }

                override fun onSuccess(model: NullModel?) {
                    // Example: position 1 sets the status to 0 (unblocked), and position 0 sets it
                    // to 1. Only position 0 sends RESULT_OK with the new status back to the caller
                    // and finishes. Other positions show the unblock toast and stay on the screen.
                    blockStatus = if (position == 1) {
                        0
                    } else {
                        1
                    }
                    if (position == 0) {
                        ResourceStrings.showToast(ResourceStrings.getString(R.string.block_success))

                        val intent = Intent()
                        intent.putExtra("blockStatus", blockStatus)
                        setResult(Activity.RESULT_OK, intent)

                        finish()
                    } else {
                        ResourceStrings.showToast(ResourceStrings.getString(R.string.unblock_success))
                    }
                }
            })
    }

    companion object {
        /**
         * This is the only launcher that lets the caller receive the blockStatus result under
         * requestCode.
         */
        fun startForResult(
            activity: Activity,
            videoUrl: String?,
            reportUrl: String?,
            userId: String?,
            requestCode: Int
        ) {
            val intent = Intent(activity, VPlayActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("reportUrl", reportUrl)
            intent.putExtra("userId", userId)

            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(context: Context, videoUrl: String) {
            val intent = Intent(context, VPlayActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            context.startActivity(intent)
        }

        fun startWithReport(
            context: Context,
            videoUrl: String?,
            reportUrl: String?,
            userId: String?
        ) {
            // Passes the same extras as startForResult, but no result comes back, so a block just
            // closes the screen.
            val intent = Intent(context, VPlayActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("reportUrl", reportUrl)
            intent.putExtra("userId", userId)

            context.startActivity(intent)
        }
    }
}
