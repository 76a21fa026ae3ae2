/*
 * Holds one GPS fix that can be sent as JSON, as a Java serialized object or as a parcel of two
 * doubles, written lat first and then lng.
 */
package life.ongo.android.app.models.api.session

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.Serializable

/** One GPS fix of a run. */
@Serializable
data class OGLocationDataPoint(
    val lat: Double,
    val lng: Double,
) : Parcelable, java.io.Serializable {

    fun toLatLng(): LatLng? = LatLng(lat, lng)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OGLocationDataPoint> {
            // Arguments are evaluated left to right, so the first double read becomes lat,
            // matching the order writeToParcel wrote them in.
            override fun createFromParcel(parcel: Parcel): OGLocationDataPoint =
                OGLocationDataPoint(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<OGLocationDataPoint?> = arrayOfNulls(size)
        }
    }
}
