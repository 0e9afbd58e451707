package z6

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/** Tells when the soft keyboard opens or closes over an activity, and how tall it is. */
object KeyboardUtils {
    interface Listener {
        fun onKeyboardShown(keyboardHeight: Int)
        fun onKeyboardHidden(keyboardHeight: Int)
    }

    fun observe(activity: Activity, listener: Listener) {
        val root = activity.window.decorView
        var shownHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            // Less than a sixth of the screen hidden is a system bar, not a keyboard.
            val covered = root.height - visible.bottom
            val height = if (covered > root.height / 6) covered else 0
            if (height == shownHeight) return@OnGlobalLayoutListener
            if (height > 0) listener.onKeyboardShown(height) else listener.onKeyboardHidden(shownHeight)
            shownHeight = height
        })
    }
}
