package util

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.widget.VideoView

/** Silent, looping preview videos on a VideoView; the callers add their own player listeners. */
object VideoHelper {
    /** Loads [url] (a web address or a file path) into [videoView]. */
    fun setup(context: Context?, videoView: VideoView, url: String) {
        videoView.setVideoPath(url)
    }

    /**
     * Keeps a preview from taking the audio focus from other apps, and lets a video that fails
     * stay silent instead of popping up the system's error dialog.
     */
    fun prepare(videoView: VideoView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        }
        videoView.setOnErrorListener { _, _, _ -> true }
    }
}
