// Stand-in for Agora camera capture's VideoCapture: here only its state listener.
package io.agora.capture.video.camera

abstract class VideoCapture {
    interface VideoCaptureStateListener {
        fun onFirstCapturedFrame(width: Int, height: Int)
        fun onCameraCaptureError(error: Int, message: String?)
        fun onCameraClosed()
    }
}
