/*
 * Adds one circular avatar image to this FrameLayout at a random size and position, with the
 * vertical band chosen by layoutStyle. The three-argument constructor stores imageUrl and
 * layoutStyle, then builds the view once through addRandomViews. The XML constructor calls
 * addRandomViews before either field is set. Changing the fields afterwards never rebuilds the
 * view, and when imageUrl is empty nothing is added.
 */
package com.obnotro.lemon.embassy.lsearching.view

import image.ImageLoader
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.obnotro.boob.R
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import util.CollectionUtils
import util.DensityUtil

class SearchingRandomHeaderView : FrameLayout {
    /**
     * Both fields are read only once, by addRandomViews during construction.
     */
    var imageUrl: String? = null
    var layoutStyle: Int = 0

    constructor(
        context: Context,
        imageUrl: String?,
        layoutStyle: Int
    ) : super(context) {
        // These must be assigned before addRandomViews runs, because it reads them to decide
        // whether to add the image and where to place it.
        this.imageUrl = imageUrl
        this.layoutStyle = layoutStyle
        addRandomViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addRandomViews(context)
    }

    private fun addRandomViews(context: Context) {
        if (CollectionUtils.isEmpty(imageUrl)) return
        val views: MutableList<View> = ArrayList()
        // imgSize is 0..21, so the avatar side (62 - imgSize) ranges from 41 to 62 dp; for
        // example, imgSize 10 gives a 52 dp square.
        val imgSize = Random().nextInt(22)
        val headerImg: ImageView = ImageView(context)
        // The 2 dp padding on every side leaves a thin ring of the white oval background visible
        // around the loaded image.
        headerImg.setPadding(
            DensityUtil.dp2px(context, 2f),
            DensityUtil.dp2px(context, 2f),
            DensityUtil.dp2px(context, 2f),
            DensityUtil.dp2px(context, 2f)
        )
        headerImg.setBackgroundResource(R.drawable.bg_oval_white)
        val layoutParams: LayoutParams =
            LayoutParams(
                DensityUtil.dp2px(
                    context,
                    (62 - imgSize).toFloat()
                ), DensityUtil.dp2px(
                    context, (62 - imgSize).toFloat()
                )
            )
        // 根据 layoutStyle 决定顶部偏移所在的区间
        var top: Int
        // The top margin in dp is 30..39 for style 0, 110..119 for style 1, 190..199 for style 2
        // and 260..269 for any other value; for example, style 1 with nextInt returning 4 gives
        // 114.
        when (layoutStyle) {
            0 -> {
                top = 30 + Random().nextInt(10)
            }
            1 -> {
                top = 110 + (Random().nextInt(10))
            }
            2 -> {
                top = 190 + (Random().nextInt(10))
            }
            else -> {
                top = 260 + (Random().nextInt(10))
            }
        }
        var left: Int
        // left is a random value below a fifth of the screen width when that width is 1440, and
        // below a quarter otherwise; for example, a width of 1080 gives 0..269.
        left = if (DensityUtil.screenWidth() == 1440) {
            Random().nextInt(DensityUtil.screenWidth() / 5)
        } else if (DensityUtil.screenWidth() == 1080) {
            Random().nextInt(DensityUtil.screenWidth() / 4)
        } else {
            Random().nextInt(DensityUtil.screenWidth() / 4)
        }
        // Any value under 62 is shifted up by 62, so the offset is always at least 62; for
        // example, 30 becomes 92, while 100 stays 100.
        if (left < 62) left += 62
        // In right-to-left locales the horizontal offset goes into the right margin instead of the
        // left, mirroring the placement.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            layoutParams.setMargins(
                0, DensityUtil.dp2px(context, top.toFloat()),
                DensityUtil.dp2px(context, left.toFloat()), 0
            )
        } else {
            layoutParams.setMargins(
                DensityUtil.dp2px(context, left.toFloat()),
                DensityUtil.dp2px(
                    context, top.toFloat()
                ), 0, 0
            )
        }
        headerImg.layoutParams = layoutParams
        ImageLoader.load(headerImg, imageUrl)
        views.add(headerImg)
        for (i in 0 until views.size) addView(views[i])
    }
}
