/*
 * Checks that formatting a pace over zero distance gives dashes instead of a number.
 */
package life.ongo.android.app.utils

import life.ongo.android.app.ServerApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
class TimeFormatterTest {

    @Test
    fun aPaceOverNoDistanceIsShownAsDashes() {
        RuntimeEnvironment.getApplication()
        assertEquals("--", TimeFormatter.formatPace(0.0, 60.0))
    }
}
