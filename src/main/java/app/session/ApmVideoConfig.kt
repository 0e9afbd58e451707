/*
 * Reads the video compression and upload limits from the stored init config, and reads them again
 * on every access. Any exception in the lookup chain is logged and treated as 0. Any value of 0 or
 * below falls back to a fixed default.
 */
package app.session

import util.Logger
object ApmVideoConfig {
    private val TAG = ApmVideoConfig::class.java.simpleName
    val videoCompressCrf: Int
        //压缩配置：压缩crf
        get() {
            var crf = 0
            try {
                // If getInitConfig() returns null, the !! throws NullPointerException, and the
                // catch below turns that into the default.
                crf = InitConfigStore.getInstance().initModel!!.getInitConfig()!!
                    .getApmVideoCompressCrf()
            } catch (e: Exception) {
                Logger.error(TAG, "failed to getVideoCompressCrf")
            }
            if (crf <= 0) {
                // The config gave no usable CRF, so 28 is used.
                crf = 28
            }
            return crf
        }
    val videoCompressFrame: Int
        //压缩配置：压缩帧率
        get() {
            var frame = 0
            try {
                frame = InitConfigStore.getInstance().initModel!!.getInitConfig()!!
                    .getApmVideoCompressFrame()
            } catch (e: Exception) {
                Logger.error(TAG, "failed to getVideoCompressFrame")
            }
            if (frame <= 0) {
                // The config gave no usable frame rate, so 24 is used.
                frame = 24
            }
            return frame
        }
    val videoMaxUploadSize: Int
        //视频最大上传大小
        get() {
            var size = 0
            try {
                size = InitConfigStore.getInstance().initModel!!.getInitConfig()!!
                    .getApmVideoMaxUploadSize()
            } catch (e: Exception) {
                Logger.error(TAG, "failed to getVideoMaxUploadSize")
            }
            if (size <= 0) {
                // 10 * 1024 * 1024 = 10,485,760, used when the config gives 0, a negative value or
                // nothing.
                size = 10 * 1024 * 1024
            }
            return size
        }
}
