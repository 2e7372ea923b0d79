/*
 * Holds one selectable data-display type as a numeric value, a name and a demo text, and makes it
 * Parcelable so it can be put into a Bundle or Intent. writeToParcel and the Parcel constructor
 * must use the same field order: an int, then two strings.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import android.os.Parcel
import android.os.Parcelable

data class TypeInfo(
    val typeValue: Int,
    val typeName: String,
    val typeDemoText: String
) : Parcelable {
    /**
     * Null strings read back as "", so both text fields stay non-null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(typeValue)
        parcel.writeString(typeName)
        parcel.writeString(typeDemoText)
    }

    class TypeInfoCreator : Parcelable.Creator<TypeInfo> {
        override fun createFromParcel(parcel: Parcel): TypeInfo {
            return TypeInfo(parcel)
        }

        override fun newArray(size: Int): Array<TypeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TypeInfoCreator()
    }
}
