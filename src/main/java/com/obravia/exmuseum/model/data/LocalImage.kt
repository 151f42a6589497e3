/*
 * Image reference by key, local file and optional web URL, made Parcelable by hand.
 */
package com.obravia.exmuseum.model.data

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class LocalImage(val imageKey: String?, val file: File?, val netUrl: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order key, file, URL must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageKey)
        parcel.writeSerializable(file)
        parcel.writeString(netUrl)
    }

    class Creator : Parcelable.Creator<LocalImage> {
        override fun createFromParcel(source: Parcel): LocalImage = LocalImage(source.readString(), source.readSerializable() as File?, source.readString())
        override fun newArray(size: Int): Array<LocalImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
