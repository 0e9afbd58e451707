package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes an image held as a [T] into a Bitmap with the caller's options. */
abstract class BitmapDecoder<T> {
    abstract fun decode(data: T, ops: BitmapFactory.Options): Bitmap?
}
