/*
 * Feeds ImageBrowser preview views by position from the preview list given at construction, in the
 * same order as the browser's images.
 */
package com.obnotro.lemon.embassy.myself

import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel
import me.panpf.sketch.SketchImageView
import browser.ImageBrowser

class AlbumImageLoader(private val imageList: List<BrowseLargerImageModel>) :
    ImageBrowser.ImagePreviewListener {
    override fun loadImage(imageView: SketchImageView?, position: Int) {
        imageView?.displayImage(
            imageList[position].imageUrl)
    }
}
