/*
 * Chooses a power-of-two inSampleSize from the bounds already held in BitmapFactory.Options. It
 * keeps doubling while the halved image still covers the request. A non-positive target, or an
 * image already within it, gives 1.
 */
package image

import android.graphics.BitmapFactory

object BitmapSampler {
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth

        var inSampleSize = 1

        if (reqHeight <= 0 || reqWidth <= 0) {
            return inSampleSize
        }

        // Example: a 4000x3000 image for 1000x1000 stops at 2, because at 2 the halves give 1000
        // and 750, and 750 falls short.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Largest power of two that keeps both halves at or above the requested size
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
