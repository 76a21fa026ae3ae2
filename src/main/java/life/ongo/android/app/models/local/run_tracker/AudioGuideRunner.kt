package life.ongo.android.app.models.local.run_tracker

import android.os.Parcel
import android.os.Parcelable

/**
 * The state of the run's audio guide sent to the run screens: its length and position in
 * milliseconds, whether it plays, and whether the position comes from a seek.
 */
class AudioGuideRunner(
    val total: Long?,
    val current: Long?,
    seeking: Boolean,
    val isPlaying: Boolean? = null,
) : Parcelable {
    val isSeek: Boolean? = seeking

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(total)
        parcel.writeValue(current)
        parcel.writeInt(if (isSeek == true) 1 else 0)
        parcel.writeValue(isPlaying)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioGuideRunner> {
            override fun createFromParcel(parcel: Parcel): AudioGuideRunner = AudioGuideRunner(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readInt() == 1,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            )

            override fun newArray(size: Int): Array<AudioGuideRunner?> = arrayOfNulls(size)
        }
    }
}
