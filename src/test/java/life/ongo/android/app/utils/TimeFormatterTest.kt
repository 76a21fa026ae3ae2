package life.ongo.android.app.utils

import life.ongo.android.app.ServerApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PrefsUtil

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
class TimeFormatterTest {

    @Test
    fun distanceAndPaceFollowTheUnitSystem() {
        RuntimeEnvironment.getApplication()
        PrefsUtil().setUnitMeasurementSystem(UnitMeasurementSystem.Metric)
        assertEquals("5.00 km", TimeFormatter.formatDistance(5000.0, true))
        assertEquals("5:30", TimeFormatter.formatPace(5000.0, 1650.0))
        assertEquals("--", TimeFormatter.formatPace(0.0, 60.0))

        PrefsUtil().setUnitMeasurementSystem(UnitMeasurementSystem.Imperial)
        assertEquals("3.11 mi", TimeFormatter.formatDistance(5000.0, true))
        assertEquals("3.11", TimeFormatter.formatDistance(5000.0, false))
        assertEquals("8:51", TimeFormatter.formatPace(5000.0, 1650.0))
    }
}
