/*
 * Looks up the player, cover image, state icon and loading icon of a video cell once, so binding
 * can reuse them; the layout must contain all four ids.
 */
package com.obnotro.lemon.embassy.myself.ui

import android.view.View
import android.widget.ImageView
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.obnotro.boob.R

class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val videoView: VideoView = view.findViewById(R.id.vv_player)
    private val faceCoverView: ImageView = view.findViewById(R.id.iv_video_face_cover)
    private val stateView: ImageView =view.findViewById(R.id.iv_video_state)
    private val loadingView: ImageView = view.findViewById(R.id.iv_loading)

    fun getVideoView(): VideoView = videoView
    fun getFaceCoverView(): ImageView = faceCoverView
    fun getStateView(): ImageView = stateView
    fun getLoadingView(): ImageView = loadingView
}
