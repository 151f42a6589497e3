/*
 * A Kotlin data class that implements Parcelable by hand. writeToParcel writes the six properties
 * in declaration order, and Creator.createFromParcel reads them back in that order straight into
 * the constructor. The CREATOR field that Android's Parcelable contract looks up is exposed as a
 * static Java field through @JvmField.
 */
package com.obravia.exmuseum.model.result

import android.os.Parcel
import android.os.Parcelable

/**
 * 电台频道；频道列表通过 Intent 传给“更多频道”页，所以是 Parcelable
 */
data class RadioChannel(
    val id: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val img_url: String? = null,
    val audio_cnt: Int? = null,
    val play_cnt: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 写入顺序必须和 createFromParcel 的读取顺序一致
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(img_url)
        // writeValue rather than writeInt, so a null count survives the round trip; it is read
        // back with readValue and cast to Int?.
        parcel.writeValue(audio_cnt)
        parcel.writeValue(play_cnt)
    }

    class Creator : Parcelable.Creator<RadioChannel> {
        override fun createFromParcel(source: Parcel): RadioChannel = RadioChannel(source.readString(), source.readString(),
                source.readString(), source.readString(), source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?)

        override fun newArray(size: Int): Array<RadioChannel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
