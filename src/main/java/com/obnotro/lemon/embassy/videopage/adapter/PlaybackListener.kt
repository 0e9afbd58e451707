/*
 * Logs each playback state change of a player built by VLogAdapter under that adapter's tag, first
 * as the raw number and then as a readable label.
 */
package com.obnotro.lemon.embassy.videopage.adapter

import com.google.android.exoplayer2.Player
import util.Logger
class PlaybackListener : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        Logger.log(VLogAdapter.TAG, "playbackState=$playbackState")
        // A value outside the four states gets only the raw-number line.
        when (playbackState) {
            Player.STATE_IDLE -> Logger.log(VLogAdapter.TAG, "play idle...")
            Player.STATE_BUFFERING -> Logger.log(VLogAdapter.TAG, "play buffering...")
            Player.STATE_READY -> Logger.log(VLogAdapter.TAG, "play ready...")
            Player.STATE_ENDED -> Logger.log(VLogAdapter.TAG, "play end...")
        }
    }
}
