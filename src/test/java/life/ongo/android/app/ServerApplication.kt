package life.ongo.android.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import com.android.billingclient.api.BillingClient
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.managers.RunTrackerState
import life.ongo.android.app.utils.AuthUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs.SecurePrefs
import server.ReplacementServer

/**
 * The app as it starts here: its endpoint setting points at the replacement server before
 * OGApplication.onCreate runs; a test may also store a sign-in first, the way the app stores one.
 * It also does the host's part that a device does before the application's onCreate: the network
 * is reported connected and validated, and the providers of the merged manifest are started.
 * Robolectric runs every start of the test classes in one JVM, so the app's and the libraries'
 * process-wide state is first set back to what a new process has, and each start has a server of its own.
 */
class ServerApplication : OGApplication() {
    override fun onCreate() {
        getSharedPreferences("appPrefs", MODE_PRIVATE).edit().putString("endpoint", server.url).commit()
        System.setProperty("devcycle.apiUrl", server.url)
        appContext = this
        signIn?.let { (token, userId) ->
            SecurePrefs.open("auth").edit().putString("token", token).putString("userId", userId).commit()
        }
        signIn = null
        newProcess()
        applicationInfo.processName = packageName
        network(getSystemService(ConnectivityManager::class.java), validated = true)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, info)
            ShadowContentResolver.registerProviderInternal(info.authority, provider)
        }
        super.onCreate()
    }

    /** The test ends, and this start with it: the server it used goes, with what the stand-ins hold. */
    override fun onTerminate() {
        super.onTerminate()
        current?.runCatching { stop() }
        current = null
        BillingClient.products.clear()
        BillingClient.paidPurchases.clear()
    }

    private fun newProcess() {
        AuthUtil.cachedToken = null
        AuthUtil.cachedUserId = null
        AuthUtil.user = null
        OGCommunityManager.currentCommunity = null
        RunTrackerState.isLocked = false
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The constraint trackers watch the network of the process that made them
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // A post an earlier start left pending would keep every later post from being delivered
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
            .set(AuthUtil.isEntitled, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        AuthUtil.isEntitled.value = null
        val owner = ProcessLifecycleOwner.get()
        val fields = ProcessLifecycleOwner::class.java.declaredFields.associateBy { it.name }.onEach { it.value.isAccessible = true }
        fields.getValue("startedCounter").setInt(owner, 0)
        fields.getValue("resumedCounter").setInt(owner, 0)
        fields.getValue("pauseSent").setBoolean(owner, true)
        fields.getValue("stopSent").setBoolean(owner, true)
        fields.getValue("registry").set(owner, LifecycleRegistry(owner))
    }

    companion object {
        private var current: ReplacementServer? = null

        /** The server of this start; each start has a new one, which holds nothing of an earlier start. */
        val server: ReplacementServer
            get() = current ?: ReplacementServer().start().also { current = it }

        // Token and user id stored before the next start, which takes them; null starts signed out
        var signIn: Pair<String, String>? = null

        /** An account on the server, stored as signed in for the next start. */
        fun signInNextStart(email: String = "runner@example.com"): Map<String, Any?> {
            val user = server.users.firstOrNull { it["email"] == email } ?: server.addUser(email, "secret-password", "Ada", "Runner")
            signIn = server.newToken(user) to user["_id"] as String
            return user
        }

        /** Has the device's network connected, and validated or not, as WorkManager's network constraint reads it. */
        fun network(connectivity: ConnectivityManager, validated: Boolean) {
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                if (validated) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }

        /** Runs the main looper until [done] holds (background work posts to it), for at most 30 s. */
        fun idleUntil(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(20)
            }
            return false
        }
    }
}
