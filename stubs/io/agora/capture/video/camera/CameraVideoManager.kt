// Stand-in for Agora camera capture's CameraVideoManager: a camera that opens only with the CAMERA
// permission and "captures" without producing frames or drawing into the preview. Starting reports
// a first frame of the picture size, stopping closes the camera; events run on the calling thread.
package io.agora.capture.video.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.TextureView

class CameraVideoManager(private val context: Context) {
    private var width = 640
    private var height = 480
    private var listener: VideoCapture.VideoCaptureStateListener? = null
    private var capturing = false

    fun setPictureSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setFrameRate(frameRate: Int) {}

    fun setFacing(facing: Int) {}

    fun setLocalPreviewMirror(mirrorMode: Int) {}

    fun setLocalPreview(preview: TextureView?) {}

    fun setCameraStateListener(listener: VideoCapture.VideoCaptureStateListener?) {
        this.listener = listener
    }

    fun startCapture() {
        if (capturing) return
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listener?.onCameraCaptureError(ERROR_CAMERA_ACCESS, "Camera permission is not granted")
            return
        }
        capturing = true
        listener?.onFirstCapturedFrame(width, height)
    }

    fun stopCapture() {
        if (!capturing) return
        capturing = false
        listener?.onCameraClosed()
    }

    private companion object {
        const val ERROR_CAMERA_ACCESS = 1
    }
}
