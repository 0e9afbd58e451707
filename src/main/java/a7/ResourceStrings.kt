package a7

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zalreria.traditional.basic.BasicApplication
import statusbar.StatusBarHelper

/** App strings, toasts, colours and status-bar appearance. */
object ResourceStrings {
    fun getString(@StringRes resId: Int): String = BasicApplication.getInstance().getString(resId)

    /** A short toast; nothing for an empty message. */
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        BasicApplication.runOnMainThread {
            Toast.makeText(BasicApplication.getInstance(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    /** "#RRGGBB" or "#AARRGGBB" as a colour, null when it is not one. */
    fun parseColor(color: String?): Int? =
        try {
            if (color.isNullOrEmpty()) null else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }

    /** A [shape] (a GradientDrawable shape) filled with [colors] along [orientation], corners of [radius] px. */
    fun createGradient(colors: IntArray, orientation: GradientDrawable.Orientation, shape: Int, radius: Int): Drawable {
        val drawable = GradientDrawable(orientation, colors)
        drawable.shape = shape
        drawable.cornerRadius = radius.toFloat()
        return drawable
    }

    /** Back to the transparent status bar after a dialog has changed it. */
    fun restoreStatusBar(activity: Activity) {
        StatusBarHelper.setTransparent(activity)
    }

    /** Dark status-bar icons when [dark], light ones otherwise. */
    fun setStatusBarMode(activity: Activity, dark: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }

    /** Lets the content fill the whole screen, under the system bars, or keeps it between them. */
    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, !fullScreen)
    }
}
