package life.ongo.android.app

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import prefs.SecurePrefs
import server.ReplacementServer

/**
 * The app as it starts here: its endpoint setting points at the replacement server before
 * OGApplication.onCreate runs; a test may also store a sign-in first, the way the app stores one.
 */
class ServerApplication : OGApplication() {
    override fun onCreate() {
        getSharedPreferences("appPrefs", MODE_PRIVATE).edit().putString("endpoint", server.url).commit()
        System.setProperty("devcycle.apiUrl", server.url)
        appContext = this
        signIn?.let { (token, userId) ->
            SecurePrefs.open("auth").edit().putString("token", token).putString("userId", userId).commit()
        }
        super.onCreate()
    }

    companion object {
        val server: ReplacementServer by lazy { ReplacementServer().start() }

        // Token and user id stored before the next start; null starts signed out
        var signIn: Pair<String, String>? = null

        /** An account on the server, stored as signed in for the next start. */
        fun signInNextStart(email: String = "runner@example.com"): Map<String, Any?> {
            val user = server.users.firstOrNull { it["email"] == email } ?: server.addUser(email, "secret-password", "Ada", "Runner")
            signIn = server.newToken(user) to user["_id"] as String
            return user
        }

        /** Runs the main looper until [done] holds (background work posts to it), for at most 10 s. */
        fun idleUntil(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(20)
            }
            return false
        }
    }
}
