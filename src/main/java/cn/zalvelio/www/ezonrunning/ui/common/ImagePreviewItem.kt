/*
 * Carries an image or video path with optional pixel dimensions between Android components as a
 * Parcelable. The Parcel constructor must read fields in the same order writeToParcel writes them:
 * string, then width, then height.
 */
package cn.zalvelio.www.ezonrunning.ui.common

import android.os.Parcel
import android.os.Parcelable

data class ImagePreviewItem(val imagePath: String, val width: Int = 0, val height: Int = 0) :
    Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * True when the path ends in mp4, compared ignoring case, so "CLIP.MP4" counts as a video.
     */
    val isVideo: Boolean
        get() = imagePath.endsWith("mp4", true)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagePath)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagePreviewItem> {
        override fun createFromParcel(parcel: Parcel): ImagePreviewItem {
            return ImagePreviewItem(parcel)
        }

        override fun newArray(size: Int): Array<ImagePreviewItem?> {
            return arrayOfNulls(size)
        }
    }
}
