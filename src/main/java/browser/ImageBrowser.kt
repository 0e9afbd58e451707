package browser

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel
import com.zalreria.traditional.picture.config.BigPictureConfig
import com.zalreria.traditional.picture.ui.BrowserPicActivity
import me.panpf.sketch.SketchImageView

/**
 * Opens [BrowserPicActivity] over a list of pictures shown in a RecyclerView: each picture starts
 * from the on-screen bounds of its cell's [sourceViewId] view. The callbacks live in the companion
 * while the browser is open; BrowserPicActivity clears them when it closes.
 */
class ImageBrowser(private val context: Context) {
    private var mode = 0
    private var images: List<BrowseLargerImageModel> = emptyList()
    private var config = BigPictureConfig()
    private var showIndicator = false
    private var position = 0
    private var headerCount = 0
    private var report: String? = null
    private var userId: String? = null
    private var sourceView: RecyclerView? = null
    private var sourceViewId = 0
    private var previewListener: ImagePreviewListener? = null

    fun setMode(mode: Int) = apply { this.mode = mode }
    fun setImages(images: List<BrowseLargerImageModel>) = apply { this.images = images }
    fun setConfig(config: BigPictureConfig) = apply { this.config = config }
    fun setShowIndicator(show: Boolean) = apply { showIndicator = show }
    fun setReport(report: String?) = apply { this.report = report }
    fun setUserId(userId: String?) = apply { this.userId = userId }
    fun setPreviewListener(listener: ImagePreviewListener) = apply { previewListener = listener }

    /** [headerCount]: the adapter items before the first picture in the source RecyclerView. */
    fun setPosition(position: Int, headerCount: Int) = apply {
        this.position = position
        this.headerCount = headerCount
    }

    fun setSourceView(recyclerView: RecyclerView, @IdRes viewId: Int) = apply {
        sourceView = recyclerView
        sourceViewId = viewId
    }

    /** A [requestCode] other than -1 lets the caller receive the browser's blockStatus result. */
    fun show(requestCode: Int = -1) {
        config.pictureType = mode
        config.currentIndex = position
        config.indicatorVisibility = if (showIndicator && images.size > 1) View.VISIBLE else View.GONE
        config.userId = userId ?: ""
        config.reportUrl = report
        config.imageModels = images
        config.originModels = images.indices.map { originOf(it) }
        loadListener = previewListener
        exitListener = sourceView?.let { list -> ExitListener { list.scrollToPosition(it + headerCount) } }
        BrowserPicActivity.start(context as Activity, config, requestCode)
    }

    /** The bounds on screen of picture [index]'s cell, empty when that cell is not shown. */
    private fun originOf(index: Int): Rect {
        val rect = Rect()
        sourceView?.layoutManager?.findViewByPosition(index + headerCount)
            ?.findViewById<View>(sourceViewId)?.getGlobalVisibleRect(rect)
        return rect
    }

    /** Loads picture [position] of the browser's list into a browser page. */
    interface ImagePreviewListener {
        fun loadImage(view: SketchImageView?, position: Int)
    }

    /** Told which picture was on show when the browser closed (the source list scrolls to it). */
    fun interface ExitListener {
        fun onExit(position: Int)
    }

    /** Told when a page's picture is shown. */
    fun interface ShowToMaxFinishListener {
        fun onShowToMaxFinish(position: Int)
    }

    /** Gives a view to lay over a page's picture, or null. */
    fun interface ProvideViewListener {
        fun provideView(position: Int): View?
    }

    /** Told when a page closes the browser. */
    fun interface FinishListener {
        fun onFinish(position: Int)
    }

    companion object {
        var loadListener: ImagePreviewListener? = null
            private set
        var showToMaxFinishListener: ShowToMaxFinishListener? = null
            private set
        var provideViewListener: ProvideViewListener? = null
            private set
        var finishListener: FinishListener? = null
            private set
        private var exitListener: ExitListener? = null

        fun exitListener() = exitListener

        fun setOnLoadPhotoBeforeShowBigImageListener(listener: ImagePreviewListener?) {
            loadListener = listener
        }

        fun setOnShowToMaxFinishListener(listener: ShowToMaxFinishListener?) {
            showToMaxFinishListener = listener
        }

        fun setOnProvideViewListener(listener: ProvideViewListener?) {
            provideViewListener = listener
        }

        fun setOnFinishListener(listener: FinishListener?) {
            finishListener = listener
        }
    }
}
