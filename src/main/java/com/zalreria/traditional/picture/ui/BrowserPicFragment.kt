/*
 * Each page is built in code as a black FrameLayout holding a zoomable SketchImageView. Any
 * overlay view that ImageBrowser provides for the page index is added on top. All arguments come
 * from the bundle that newInstance fills. The entry animation and the show-to-max callback belong
 * only to the start page. A tap reports onFinish with the page index before the activity closes
 * through finishWithCallbacks.
 */
package com.zalreria.traditional.picture.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import browser.ImageBrowser
import me.panpf.sketch.SketchImageView

/**
 * One page of [BrowserPicActivity]: a zoomable picture. The start page grows out of the bounds of
 * the view it was opened from; a tap or the back key closes the browser.
 */
class BrowserPicFragment : Fragment() {

    private val index get() = requireArguments().getInt("index")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val page = FrameLayout(inflater.context)
        page.setBackgroundColor(Color.BLACK)
        val picture = SketchImageView(inflater.context)
        // Mode 0 shows the whole picture; other modes fill the page.
        picture.scaleType = if (args.getInt("mode") == 0) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        picture.isZoomEnabled = true
        picture.setOnClickListener { onBackKey() }
        page.addView(picture, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val loader = ImageBrowser.loadListener
        // When a load listener is registered it loads the picture by index; otherwise the url
        // argument is displayed directly.
        if (loader != null) loader.loadImage(picture, index) else picture.displayImage(args.getString("url")!!)
        ImageBrowser.provideViewListener?.provideView(index)?.let { page.addView(it) }
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val browser = requireActivity() as BrowserPicActivity
        val origin: Rect? = requireArguments().getParcelable("origin")
        // The entry runs only on the start page, and only while the activity still shows it as
        // current. Other pages skip both markLoaded and the show-to-max callback.
        if (!requireArguments().getBoolean("start") || !browser.isCurrentPage(index)) return
        browser.markLoaded()
        // Without an origin, or with an empty one, there is nothing to grow from. The page appears
        // at once and the finish callback fires directly.
        if (origin == null || origin.isEmpty) return showToMaxFinished()
        // post waits until layout has run, so the page's width and height are known. If either is
        // still 0, the animation is skipped.
        view.post {
            if (view.width == 0 || view.height == 0) return@post showToMaxFinished()
            // With the pivot at the top-left corner, scaling keeps that corner fixed. The
            // translation then equals the origin's left and top.
            view.pivotX = 0f
            view.pivotY = 0f
            // Example: a 200x300 origin at (40, 500) on a 1080x1920 page gives scales of about
            // 0.185 and 0.156. The page starts exactly over that rectangle and then animates to
            // scale 1 with no offset.
            view.scaleX = origin.width().toFloat() / view.width
            view.scaleY = origin.height().toFloat() / view.height
            view.translationX = origin.left.toFloat()
            view.translationY = origin.top.toFloat()
            view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(250).withEndAction { showToMaxFinished() }
        }
    }

    private fun showToMaxFinished() {
        ImageBrowser.showToMaxFinishListener?.onShowToMaxFinish(index)
    }

    /** The page the browser closes on. */
    fun exitResult() = index

    fun onBackKey() {
        ImageBrowser.finishListener?.onFinish(index)
        (activity as? BrowserPicActivity)?.finishWithCallbacks()
    }

    companion object {
        /** [start]: this is the page the browser opens on, growing out of [origin]. */
        fun newInstance(url: String, index: Int, mode: Int, start: Boolean, origin: Rect?) = BrowserPicFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putInt("index", index)
                putInt("mode", mode)
                putBoolean("start", start)
                putParcelable("origin", origin)
            }
        }
    }
}
