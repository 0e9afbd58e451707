package util

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

object DensityUtil {
    /** [dp] in pixels of the given context's screen (the system's when it is null). */
    fun dp2px(context: Context?, dp: Float): Int =
        (dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density).roundToInt()

    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
