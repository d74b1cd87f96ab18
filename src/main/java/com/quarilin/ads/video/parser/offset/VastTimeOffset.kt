/*
 * Holds a VAST time offset as an optional unit plus a float value and makes it Parcelable, writing
 * the unit's ordinal and then the value so that CREATOR can read them back in that same order.
 */
package com.quarilin.ads.video.parser.offset

import android.os.Parcel
import android.os.Parcelable

open class VastTimeOffset(val unit: OffsetUnit?, val value: Float) : Parcelable {

    enum class OffsetUnit {
        MILLISECONDS,
        PERCENTS,
        POSITION
    }

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null unit is written as -1, which createFromParcel maps back to null.
        dest.writeInt(unit?.ordinal ?: -1)
        dest.writeFloat(value)
    }

    companion object CREATOR : Parcelable.Creator<VastTimeOffset> {
        override fun createFromParcel(parcel: Parcel): VastTimeOffset {
            val ordinal = parcel.readInt()
            return VastTimeOffset(
                if (ordinal == -1) null else OffsetUnit.values()[ordinal],
                parcel.readFloat())
        }

        override fun newArray(size: Int): Array<VastTimeOffset?> {
            return arrayOfNulls(size)
        }
    }
}
