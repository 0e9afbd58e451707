/*
 * Wraps a cell whose root view is itself an ImageView; the cast throws if any other view is
 * passed.
 */
package com.obnotro.lemon.embassy.myself.ui

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val imageView: ImageView = view as ImageView

    fun getImageView(): ImageView = imageView
}
