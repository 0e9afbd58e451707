/*
 * Wraps a camera capture manager together with the views a video call screen needs. Capture is
 * configured at construction. The local camera renders into a TextureView inside the preview
 * container. A loading overlay and the remote user's renderer view both go into a separate loading
 * container. Both containers must be supplied before startLocalPreview, showLoading,
 * showRemoteView or hideLoading, which dereference them with !!.
 */
package app.call

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import call.CallStateManager
import util.Logger
import com.obnotro.lemon.room.ui.JoinRoomLoadingView
import io.agora.capture.video.camera.CameraVideoManager
import io.agora.capture.video.camera.VideoCapture
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

class CameraUiManager(cameraVideoManager: CameraVideoManager){
    private val TAG = "CameraUIManager"
    /**
     * Assigned only here and never changed in this class, so the ?. calls below always reach the
     * manager.
     */
    private var cameraManager: CameraVideoManager? = cameraVideoManager
    private var remoteCanvas: VideoCanvas? = null
    private var localPreview: TextureView? = null
    private var remoteView: SurfaceView? = null
    private var previewContainer: FrameLayout? = null
    private var loadingContainer: RelativeLayout? = null
    private var loadingView: JoinRoomLoadingView? = null
    /**
     * Passed as the capture picture size at construction: 1280 wide, 720 high, 15 frames per
     * second.
     */
    private val previewWidth = 1280
    private val previewHeight = 720
    private val frameRate = 15

    /**
     * The state listener is registered before the settings are applied, and both happen before any
     * capture can start.
     */
    init {
        observeCameraStateChanges()
        configureCameraSettings()
    }

    /**
     * Applies predefined settings to the camera manager.
     *
     * This method sets up the camera manager with specific settings such as
     * preview size, frame rate, default camera facing, and preview mirror state.
     */
    private fun configureCameraSettings() {
        // Set up the camera manager with predefined settings
        cameraManager!!.apply {
            setPictureSize(previewWidth, previewHeight)  // Set the preview size
            setFrameRate(frameRate)                      // Set the frame rate
            setFacing(0)                                 // Set the default camera facing
            setLocalPreviewMirror(0)                     // Set the local preview mirror mode
        }

    }

    /**
     * Observes camera capture events and handles error and capture state changes.
     *
     * This method sets the capture state listener on the camera manager to respond to
     * camera capture events such as errors and the first captured frame.
     */
    private fun observeCameraStateChanges() {
        // Listen for camera capture state changes
        cameraManager!!.setCameraStateListener(object : VideoCapture.VideoCaptureStateListener {
            /**
             * Callback for when a camera capture error occurs.
             *
             * @param error The error code.
             * @param message The error message.
             */
            override fun onCameraCaptureError(error: Int, message: String?) {
                Logger.log(
                    TAG,
                    "-->onCameraCaptureError: error:$error $message"
                )
                // Capture is not restarted here; a later startPreview is needed to resume it.
                cameraManager?.stopCapture()  // Stop the camera capture on error
            }

            /**
             * Callback for when the camera has closed.
             */
            override fun onCameraClosed() {
            }

            /**
             * Callback for the first captured frame of the camera.
             *
             * @param width The width of the captured frame.
             * @param height The height of the captured frame.
             */
            override fun onFirstCapturedFrame(width: Int, height: Int) {
                Logger.log(
                    TAG,
                    "-->onFirstCapturedFrame: " + width + "x" + height
                )
            }
        })
    }

    /**
     * Displays the loading view to indicate that a process is in progress.
     *
     * This method ensures that the loading view is properly initialized and added to the loading container.
     * If the loading view is not already created, it initializes a new instance and sets up its layout parameters.
     *
     * @param context The context used to create the loading view if it is not already initialized.
     */
    fun showLoading(context: Context?) {
        // Create and initialize the loading view if it is not already created
        if (loadingView == null) {
            // Created once and reused; startLoading runs on every show, so showing it again
            // after hideLoading restarts the animation.
            loadingView = JoinRoomLoadingView(context)

            // Set the layout parameters for the loading view
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // MATCH_PARENT lets the overlay cover the whole loading container.
            loadingView!!.layoutParams = params  // Apply the layout parameters to the loading view
        }

        loadingView!!.startLoading()  // Start/initialize the loading view
        // Add the loading view to the loading container to display it
        loadingContainer!!.addView(loadingView)
    }


    /**
     * Releases the camera resources and stops any ongoing camera capture.
     *
     * This method stops the camera capture and removes the camera state listener to free up resources.
     * It ensures that the camera is no longer in use and that no further camera events are listened to.
     */
    fun releaseCamera() {
        // Check if the camera manager is available and release the camera if so
        cameraManager?.let {
            // The manager is kept, so startPreview can start capture again, but errors will then
            // no longer be logged or stop capture.
            it.stopCapture()  // Stop the camera capture process
            it.setCameraStateListener(null)  // Remove the camera state listener
        }
    }

    /**
     * Updates the text of the loading view.
     *
     * This method delegates the task of updating the loading message to the `JoinRoomLoadingView` instance.
     *
     * @param str The new string to display in the loading view.
     */
    fun updateLoadingText(str: String?) {
        // Update the text displayed in the loading view
        loadingView!!.setLoadingText(str)
    }

    /**
     * Stops the current camera capture process if the camera manager is available.
     *
     * This method checks if a `cameraManager` is initialized and stops the ongoing capture.
     * It is a safe operation that ensures that the camera capture is stopped only if there is an active session.
     */
    fun stopPreview() {
        // Safely stop the camera capture if cameraManager is not null
        cameraManager?.stopCapture()
    }

    /**
     * Starts the camera capture process if the camera manager is available.
     *
     * This method checks if a `cameraManager` is initialized and starts the camera capture.
     * It is a safe operation that ensures the camera capture is started only if the manager is properly set up.
     */
    fun startPreview() {
        // Safely start the camera capture if cameraManager is not null
        cameraManager?.startCapture()
    }

    /**
     * Hides the loading view by removing it from the loading container.
     *
     * This method stops the loading animation and removes the loading view from the UI.
     */
    fun hideLoading() {
        // Stop the loading animation
        loadingView!!.stopLoading()
        // Remove the loading view from the container
        loadingContainer!!.removeView(loadingView)
    }

    /**
     * Sets the container for the loading view.
     *
     * This method assigns the specified RelativeLayout as the container for the loading view to be added.
     *
     * @param loadingContainer The RelativeLayout where the loading view will be placed.
     */
    fun setLoadingContainer(loadingContainer: RelativeLayout?) {
        // Views already added to the old container stay there.
        this.loadingContainer = loadingContainer
    }

    /**
     * Initializes and starts the local preview for the camera.
     *
     * This method creates a `TextureView` for the local preview, sets it in the camera manager,
     * and adds the `TextureView` to the preview container to display the camera feed.
     *
     * @param context The context used to create the `TextureView`.
     */
    fun startLocalPreview(context: Context?) {
        // Create a TextureView for displaying the local preview
        localPreview = TextureView(context!!)

        // Set the local preview in the camera manager
        cameraManager!!.setLocalPreview(localPreview)

        // Add the local preview TextureView to the preview container
        previewContainer!!.addView(localPreview)
    }


    /**
     * Sets the container for the camera preview.
     *
     * This method assigns the specified `FrameLayout` as the container for the local preview.
     *
     * @param previewContainer The `FrameLayout` to be used as the container for the preview.
     */
    fun setPreviewContainer(previewContainer: FrameLayout?) {
        this.previewContainer = previewContainer
    }

    /**
     * Displays the remote view for the specified user.
     *
     * This method creates a remote view and sets it up in the video canvas, then adds it to the loading container.
     *
     * @param context The context used to create the renderer view.
     * @param uid The unique identifier of the remote user.
     */
    fun showRemoteView(context: Context?, uid: Int) {
        // If a remote video canvas already exists, exit the function
        if (remoteCanvas != null) return

        // Create a renderer view for the remote video
        remoteView = RtcEngine.CreateRendererView(context)

        // Set up the video canvas for the remote user
        remoteCanvas = VideoCanvas(remoteView, 1, uid)

        // Obtain the RTC engine instance and set up remote video with the canvas
        val rtcEngine = CallStateManager.getInstance()!!.getRtcEngine()!!
        rtcEngine.setupRemoteVideo(remoteCanvas)

        // Add the remote view to the loading container to be displayed
        loadingContainer!!.addView(remoteView)
    }

}
