/*
 * Logs each playback state change of the vlog player under VLogFragment's tag. It logs the raw
 * integer first and then a readable label. startPlay attaches an instance of this listener to the
 * player.
 */
package com.obnotro.lemon.embassy.videopage

import com.google.android.exoplayer2.Player
import util.Logger
class VLogPlaybackListener : Player.Listener {
    /**
     * @param playbackState Should be: [Player.STATE_IDLE], [Player.STATE_BUFFERING],
     * [Player.STATE_READY] or [Player.STATE_ENDED].
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        Logger.info(VLogFragment.TAG, "playbackState=$playbackState")
        // A state outside these four falls through with only the raw value logged.
        when (playbackState) {
            Player.STATE_BUFFERING -> Logger.info(VLogFragment.TAG, "play buffering...")
            Player.STATE_READY -> Logger.info(VLogFragment.TAG, "play ready...")
            Player.STATE_ENDED -> Logger.info(VLogFragment.TAG, "play end...")
            Player.STATE_IDLE -> Logger.info(VLogFragment.TAG, "play idle...")
        }
    }
}
