package com.zalreria.traditional.picture.config

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.zalreria.traditional.data.model.picture.BrowseLargerImageModel

/**
 * What BrowserPicActivity shows: the images, the bounds of the views they open from
 * ([originModels], one per page), the start page, the indicator and the user the images belong to
 * (for block and report).
 */
class BigPictureConfig() : Parcelable {
    var pictureType = 0
    var currentIndex = 0
    var indicatorVisibility = View.VISIBLE
    var userId = ""
    var reportUrl: String? = null
    var imageModels: List<BrowseLargerImageModel>? = null
    var originModels: List<Rect>? = null

    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this() {
        pictureType = parcel.readInt()
        currentIndex = parcel.readInt()
        indicatorVisibility = parcel.readInt()
        userId = parcel.readString() ?: ""
        reportUrl = parcel.readString()
        imageModels = parcel.readSerializable() as List<BrowseLargerImageModel>?
        originModels = parcel.createTypedArrayList(Rect.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pictureType)
        dest.writeInt(currentIndex)
        dest.writeInt(indicatorVisibility)
        dest.writeString(userId)
        dest.writeString(reportUrl)
        dest.writeSerializable(imageModels?.let { ArrayList(it) })
        dest.writeTypedList(originModels)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BigPictureConfig> {
        override fun createFromParcel(parcel: Parcel) = BigPictureConfig(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BigPictureConfig>(size)
    }
}
