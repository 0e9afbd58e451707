package a7

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard and touch hit tests. */
object UiUtils {
    /** Focuses [view] and opens the keyboard for it. */
    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethods(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        inputMethods(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The touch falls within [view]'s bounds on screen. */
    fun isTouchInside(view: View, event: MotionEvent): Boolean {
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)
        return bounds.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    /** Closes the keyboard that [view]'s window shows and takes the focus away from the view. */
    fun collapse(view: View) {
        inputMethods(view.context).hideSoftInputFromWindow(view.windowToken, 0)
        view.findFocus()?.clearFocus()
    }

    private fun inputMethods(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
