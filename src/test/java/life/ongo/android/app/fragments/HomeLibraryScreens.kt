package life.ongo.android.app.fragments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.running.android.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.fragments.community.CommunityTab
import life.ongo.android.app.models.local.auth.OGAuthState
import life.ongo.android.app.utils.AuthUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ReplacementServer

/** The home and library screens as a signed-in user reaches them, over a catalog in the server's store. */
object HomeLibraryScreens {
    val freeSessionId: String = UUID.randomUUID().toString()
    val premiumSessionId: String = UUID.randomUUID().toString()
    val programId: String = UUID.randomUUID().toString()
    val expertProgramId: String = UUID.randomUUID().toString()

    /**
     * A free and a premium session, both listed in the library with a "Running" tag on the free one, and two programs
     * of them: a library one and an expert one.
     */
    fun ReplacementServer.seedCatalog() {
        media["warmup.wav"] = silence()
        sessions += mutableMapOf(
            "_id" to freeSessionId, "title" to "Morning Run", "type" to "og.go-session", "isPremium" to false,
            "description" to "An easy start.", "elements" to listOf(
                mapOf("_id" to "warmup", "title" to "Warm up", "type" to "og.audio",
                    "resourceFile" to mapOf("streamUrl" to "${url}media/warmup.m3u8", "downloadUrl" to "${url}media/warmup.wav", "duration" to 60.0))
            )
        )
        sessions += mutableMapOf("_id" to premiumSessionId, "title" to "Hill Sprints", "type" to "og.go-session", "isPremium" to true)
        tracks += mutableMapOf("_id" to programId, "title" to "5K Plan", "sessions" to listOf(freeSessionId, premiumSessionId))
        catalogTags += mapOf("_id" to "running", "name" to "Running")
        catalogItems += mutableMapOf("_id" to freeSessionId, "type" to "Single", "title" to "Morning Run", "isLibrary" to true, "tagId" to "running")
        catalogItems += mutableMapOf("_id" to premiumSessionId, "type" to "Single", "title" to "Hill Sprints", "isLibrary" to true, "isPremium" to true)
        catalogItems += mutableMapOf("_id" to programId, "type" to "Program", "title" to "5K Plan", "isLibrary" to true)
        tracks += mutableMapOf("_id" to expertProgramId, "title" to "Trail Camp", "expert" to true, "sessions" to listOf(freeSessionId, premiumSessionId))
        catalogItems += mutableMapOf("_id" to expertProgramId, "type" to "Program", "title" to "Trail Camp")
    }

    /** A quarter of a second of silence, a WAV file of 4096 bytes. */
    fun silence(): ByteArray = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(4096 - 8).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(4096 - 44).array()

    /** Starts the app with a stored sign-in and waits for the main screen and the user's entitlement. */
    fun startSignedIn(seed: ReplacementServer.(userId: String) -> Unit = {}): OGActivity = launchSignedIn(seed).get()

    fun launchSignedIn(seed: ReplacementServer.(userId: String) -> Unit = {}): ActivityController<OGActivity> {
        val user = ServerApplication.signInNextStart()
        ServerApplication.server.seedCatalog()
        ServerApplication.server.seed(user["_id"] as String)
        RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OGActivity::class.java).setup()
        check(idleUntil { main.get().authUtil.authState.value == OGAuthState.AUTHENTICATED && AuthUtil.isEntitled.value != null })
        return main
    }

    fun OGActivity.openTab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
        idleUntil { navController.currentDestination?.id == id }
    }

    /** The fragment the navigation host shows. */
    fun OGActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.primaryNavigationFragment

    /** Lays the whole screen out on a tall window, so that every list row is bound. */
    fun Activity.layOut() {
        val root = window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 20000)
    }

    /** The shown view that reads [text], once the screen has it. */
    fun Activity.viewWithText(text: String): View? {
        var found: View? = null
        idleUntil {
            layOut()
            found = find(window.decorView) { it is TextView && it.text.toString() == text }
            found != null
        }
        return found
    }

    /** The texts a list's rows show, top to bottom. */
    fun rowTexts(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }.flatMap { CommunityTab.texts(it) }

    /** Taps the shown session's Start, and starts the session screen the app asks for. */
    fun OGActivity.startSession(): ActivityController<SessionActivity> {
        tap(getString(R.string.start))
        check(idleUntil { shadowOf(this).peekNextStartedActivity() != null })
        return Robolectric.buildActivity(SessionActivity::class.java, shadowOf(this).nextStartedActivity).setup()
    }

    /** Taps [text] where the screen handles taps: the view or the row it is in. */
    fun Activity.tap(text: String) {
        var view = viewWithText(text) ?: error("no \"$text\" on screen")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        ServerApplication.idleUntil { true }
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
