package life.ongo.android.app

import life.ongo.android.app.fragments.profile.DeleteItemClickListener
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.sync.OGSyncType
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.utils.AuthUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** What the host does for the app: constrained work runs, and the process lifecycle is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HostTest {
    private val server get() = ServerApplication.server

    @Test
    fun workHeldBehindTheNetworkConstraintReachesTheServer() {
        AuthUtil.cachedToken = null
        val user = ServerApplication.signInNextStart()
        val app = RuntimeEnvironment.getApplication()
        server.healthData.add(mutableMapOf("_id" to "record-1", "owner" to user["_id"], "type" to "session"))

        DeleteItemClickListener(OGObject().apply { objectId = "record-1" }, OGSyncType.TrackComplete, app).onClick(null, 0)

        assertTrue(idleUntil { server.healthData.none { it["_id"] == "record-1" } })
    }
}
