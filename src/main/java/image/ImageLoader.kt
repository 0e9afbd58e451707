package image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads images from URLs into image views with Glide. */
object ImageLoader {
    fun load(imageView: ImageView, url: String?) {
        load(imageView, url, RequestOptions())
    }

    /** [placeholder] shows while loading and stays when the load fails. */
    fun load(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        load(imageView, url, RequestOptions.placeholderOf(placeholder).error(placeholder))
    }

    fun load(imageView: ImageView, url: String?, options: RequestOptions) {
        Glide.with(imageView).load(url).apply(options).into(imageView)
    }
}
