// Stand-in for Agora RTC's VideoCanvas: the view a user's video would be shown in.
package io.agora.rtc.video

import android.view.View

class VideoCanvas(val view: View?, val renderMode: Int, val uid: Int)
