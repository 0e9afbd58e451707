package helper

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import statusbar.StatusBarHelper

object ActivityHelper {
    /**
     * A transparent status bar over the screen. [offsetView], when given, is padded down by the
     * status bar's height so that it stays clear of it.
     */
    fun applyStatusBar(activity: Activity?, offsetView: View? = null) {
        activity ?: return
        StatusBarHelper.setTransparent(activity)
        offsetView ?: return
        val top = offsetView.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(offsetView) { view, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top + statusBar, view.paddingRight, view.paddingBottom)
            insets
        }
    }
}
