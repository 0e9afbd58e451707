/*
 * Plays the device's default ringtone, looping on Android P and later, and optionally a repeating
 * vibration, until stopAlert is called. startAlert records whether vibration was started so
 * stopAlert cancels the vibrator only in that case, and keeps the Ringtone so it can be stopped.
 */
package app.session

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import util.ContextUtils

class Ringer(private val context: Context) {
  private var ringtone  : Ringtone? = null
  private var vibrateEnabled = false


  /**
   * 停止震动
   */
  fun cancelVibration() {
    ContextUtils.getVibrator().cancel()
  }

  /**
   * 响铃
   */
  private fun startRingtone() {
    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
    ringtone = RingtoneManager.getRingtone(context, uri)
    if (ringtone != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        ringtone!!.isLooping = true
      }
      ringtone!!.play()
    }
  }

  /**
   * 开始通知
   *
   * @param isVibrate boolean
   */
  fun startAlert(isVibrate: Boolean) {
    vibrateEnabled = isVibrate
    if (vibrateEnabled) {
      startVibration()
    }
    startRingtone()
  }

  /**
   * 振动
   */
  private fun startVibration() {
    // The pattern alternates off and on times: wait 200 ms, buzz 400 ms, wait 600 ms, buzz 800 ms.
    // Repeat index 0 restarts it from the start until cancelled.
    ContextUtils.getVibrator().vibrate(longArrayOf(200, 400, 600, 800), 0) // 开始震动
  }

  /**
   * 停止通知
   */
  fun stopAlert() {
    if (vibrateEnabled) {
      cancelVibration()
    }
    if (ringtone != null) {
      ringtone!!.stop()
    }
  }
}
