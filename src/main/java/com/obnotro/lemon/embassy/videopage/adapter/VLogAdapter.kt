/*
 * Shows a list of LiveVideoModel items in layout_vlog_list rows, each with its own looping video.
 * On every bind, convert hands off to bindPlayer, which builds a new ExoPlayer for the item's
 * videoUrl, attaches a PlaybackListener, puts the player into the row's PlayerView with controls
 * hidden, and fills in the nickname and cover. The player and playerView fields hold only the row
 * bound last, so getPlayer and getPlayerView reflect that row.
 */
package com.obnotro.lemon.embassy.videopage.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.obnotro.boob.R
import com.obnotro.lemon.model.videos.LiveVideoModel
import image.ImageLoader
class VLogAdapter(mContext: Context, vlogDataList: List<LiveVideoModel>) :
    BaseQuickAdapter<LiveVideoModel, BaseViewHolder>(
        R.layout.layout_vlog_list,
        vlogDataList as MutableList<LiveVideoModel>
    ) {
    private val playerContext: Context = mContext

    /**
     * 播放器对象 跟随item
     */
    private var player: ExoPlayer? = null
    private var playerView:PlayerView? = null

    /**
     * TAG also serves as PlaybackListener's log tag.
     */
    companion object {
        @JvmStatic
        @get:JvmName("getTag")
        val TAG: String = VLogAdapter::class.java.simpleName
    }

    override fun convert(holder: BaseViewHolder, item: LiveVideoModel) {
        /**
         * 绑定播放器
         */
        bindPlayer(holder,item)
    }

    fun getPlayer(): ExoPlayer? {
        return player
    }

    fun getPlayerView():PlayerView?{
        return playerView
    }

    fun bindPlayer(holder: BaseViewHolder,item:LiveVideoModel){
        // Each bind builds a new player and overwrites the field.
        playerView = holder.getView(R.id.pv_vlog)
        playerView?.player?.release()
        player = ExoPlayer.Builder(playerContext).build()
        player?.let {
            // REPEAT_MODE_ALL with a single media item makes the clip loop.
            it.repeatMode = Player.REPEAT_MODE_ALL
            it.setMediaItem(MediaItem.fromUri(item.videoUrl.toString()))
            it.playWhenReady = true
            // playWhenReady is set before prepare, so playback starts by itself once buffering
            // reaches the ready state.
            it.prepare()
            /**
             * 监听某具体条目的状态或者信息事件
             */
            it.addListener(PlaybackListener())
        }
        playerView?.let {
            it.player = player
            /**
             * 是否显示按键
             */
            it.setUseController(false)
        }

        holder.setText(R.id.tv_vlog_nickname,item.id.toString())
        holder.getView<ImageView>(R.id.iv_vlog_cover)
            .let { ImageLoader.load(it,item.videoCoverUrl) }
    }


}
