package life.ongo.android.app.models.local

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavDirections

/**
 * A navigation step kept for later, e.g. where to continue once the paywall is closed. It is
 * passed on as a navigation argument, hence Parcelable.
 */
class OGNavDirection(
    override val actionId: Int,
    override val arguments: Bundle,
) : NavDirections, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(actionId)
        parcel.writeBundle(arguments)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OGNavDirection> {
            override fun createFromParcel(parcel: Parcel): OGNavDirection =
                OGNavDirection(parcel.readInt(), parcel.readBundle(OGNavDirection::class.java.classLoader) ?: Bundle())

            override fun newArray(size: Int): Array<OGNavDirection?> = arrayOfNulls(size)
        }
    }
}
