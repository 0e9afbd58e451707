package util

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/** Turns a loading image round and round, and fades images out. Visibility is the caller's. */
object LoadingAnimator {
    /** One full turn every [durationMs], until [stop]. */
    fun start(view: View?, durationMs: Long) {
        val turn = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        turn.duration = durationMs
        turn.repeatCount = Animation.INFINITE
        turn.interpolator = LinearInterpolator()
        view?.startAnimation(turn)
    }

    fun stop(view: View?) {
        view?.clearAnimation()
    }

    fun fadeOut(view: View, durationMs: Long) {
        view.animate().alpha(0f).setDuration(durationMs).start()
    }
}
