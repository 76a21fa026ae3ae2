package life.ongo.android.app.models.local.run_tracker

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * What a session's run element hands to the run tracker: whether to count down before starting,
 * the audio guide to play, and the run's goal (goalType "duration" or "distance", in seconds or
 * in distanceUnits).
 */
@Serializable
class RunTrackerTrackSessionMetaData(
    var isCountDown: Boolean? = null,
    var audioUrl: String? = null,
    var audioImage: String? = null,
    var audioTitle: String? = null,
    var audioSubtitle: String? = null,
    var goalType: String? = null,
    var durationGoal: Double? = null,
    var distanceGoal: Double? = null,
    var distanceUnits: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Json.encodeToString(serializer(), this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RunTrackerTrackSessionMetaData> {
            override fun createFromParcel(parcel: Parcel): RunTrackerTrackSessionMetaData =
                Json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int): Array<RunTrackerTrackSessionMetaData?> = arrayOfNulls(size)
        }
    }
}
