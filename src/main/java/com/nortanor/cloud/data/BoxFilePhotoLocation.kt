/*
 * Parcelable photo location with coordinates, administrative names and an address; coordinates
 * default to 0.0 and names to empty strings.
 */
package com.nortanor.cloud.data

import android.os.Parcel
import android.os.Parcelable
import com.nortanor.cloud.model.LocationGroup

data class BoxFilePhotoLocation(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var province: String = "",
    var city: String = "",
    var county: String = "",
    var address: String = ""
) : Parcelable {

    /**
     * Builds the grouping key by passing groupType with province, city and county to
     * LocationGroup; lat, lng and address take no part.
     */
    fun getLocationKey(groupType :Int):String{
       return LocationGroup.getLocationKey(groupType,province,city,county)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(county)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoxFilePhotoLocation> {
        override fun createFromParcel(parcel: Parcel): BoxFilePhotoLocation {
            // Read order mirrors writeToParcel. The strings were written from non-null fields, and
            // a null read would throw at !!.
            return BoxFilePhotoLocation(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BoxFilePhotoLocation?> {
            return arrayOfNulls(size)
        }
    }
}
