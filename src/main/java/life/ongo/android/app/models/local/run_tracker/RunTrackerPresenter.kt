package life.ongo.android.app.models.local.run_tracker

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import life.ongo.android.app.fragments.run_tracker.SensorMetricObject
import life.ongo.android.app.managers.RunTrackerRunType
import life.ongo.android.app.managers.RunTrackerState
import life.ongo.android.app.models.api.session.OGLocationDataPoint

/**
 * A snapshot of a run: its state, time, distance, route and goal progress. It is handed to the
 * run screens in broadcasts and navigation arguments (parcelled as its JSON) and saved as JSON so
 * an interrupted run can be resumed.
 */
@Serializable
class RunTrackerPresenter(
    val runTrackerState: RunTrackerState,
    val runType: RunTrackerRunType,
    var secondsElapsed: Double,
    var distanceTraveled: Double,
    val locationSegments: List<List<OGLocationDataPoint>>,
    val currentSegmentLocations: List<OGLocationDataPoint>,
    /** Progress towards the goal in percent; -1 when the run has no goal. */
    val goalPercentage: Int,
    val goalDescription: String,
    val metaData: RunTrackerTrackSessionMetaData?,
    var sensors: List<SensorMetricObject>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Json.encodeToString(serializer(), this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RunTrackerPresenter> {
            override fun createFromParcel(parcel: Parcel): RunTrackerPresenter =
                Json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int): Array<RunTrackerPresenter?> = arrayOfNulls(size)
        }
    }
}
