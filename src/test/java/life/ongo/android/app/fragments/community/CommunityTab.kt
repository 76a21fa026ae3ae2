package life.ongo.android.app.fragments.community

import android.app.Dialog
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.CommunityPostBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.running.android.R
import com.telvora.android.ui.input.OGInput
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.OnboardingActivity
import life.ongo.android.app.models.local.auth.OGAuthState
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The Community tab of a signed-in start, and the server's community filled through its own routes. */
object CommunityTab {
    val server get() = ServerApplication.server

    /** A member other than the signed-in user, and a token for the routes. */
    fun member(email: String = "sam@example.com", firstName: String = "Sam"): Pair<Map<String, Any?>, String> {
        val user = server.users.firstOrNull { it["email"] == email } ?: server.addUser(email, "secret-password", firstName, "Member")
        return user to server.newToken(user)
    }

    fun call(token: String, method: String, path: String, body: Map<String, Any?>? = null): Map<String, Any?> {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(ReplacementServer.moshi.adapter(Any::class.java).toJson(body).toByteArray()) }
        }
        assertTrue("$method $path: ${connection.responseCode}", connection.responseCode < 300)
        val text = connection.inputStream.bufferedReader().readText()
        @Suppress("UNCHECKED_CAST")
        return if (text.isBlank()) emptyMap() else ReplacementServer.moshi.adapter(Any::class.java).fromJson(text) as Map<String, Any?>
    }

    fun post(token: String, text: String, resourceFile: String? = null): String =
        call(token, "POST", "community/posts", mapOf("text" to text, "storyType" to "og.newsfeed-story.text", "resourceFile" to resourceFile))["_id"] as String

    fun question(token: String, title: String, description: String): String =
        call(token, "POST", "community/questions", mapOf("title" to title, "description" to description))["_id"] as String

    /** The user of a signed-in start, whom the server's store holds as subscribed (the seeded community's search is for subscribers). */
    fun subscriber(): Map<String, Any?> = ServerApplication.signInNextStart().also { server.subscriptions.add(it["_id"] as String) }

    /** Signs in, starts the main screen and opens the Community tab, closing the first-visit tip. */
    fun open(user: Map<String, Any?>? = null, closeTip: Boolean = true): OGActivity {
        if (user != null) ServerApplication.signIn = server.newToken(user) to user["_id"] as String else ServerApplication.signInNextStart()
        RuntimeEnvironment.getApplication()
        return openTab(Robolectric.buildActivity(OGActivity::class.java).setup().get(), closeTip)
    }

    /** Starts signed out, logs in as [user] (password "secret-password") from the onboarding landing, and opens the Community tab of the main screen that follows. */
    fun logIn(user: Map<String, Any?>): OGActivity {
        RuntimeEnvironment.getApplication()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.buttonSecondary).performClick()
        assertTrue(settle { onboarding.navController.currentDestination?.id == R.id.onboardingLoginFragment })
        onboarding.findViewById<OGInput>(R.id.onboardingLoginEmail).editText.setText(user["email"] as String)
        onboarding.findViewById<OGInput>(R.id.onboardingLoginPassword).editText.setText("secret-password")
        onboarding.findViewById<View>(R.id.onboardingLoginButton).performClick()
        assertTrue(settle { onboarding.isFinishing })
        return openTab(Robolectric.buildActivity(OGActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get())
    }

    private fun openTab(main: OGActivity, closeTip: Boolean = true): OGActivity {
        assertTrue(settle { main.authUtil.authState.value == OGAuthState.AUTHENTICATED })
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.communityFragment
        assertTrue(settle { main.navController.currentDestination?.id == R.id.communityInfoTipDialogFragment })
        if (closeTip) {
            dialog().findViewById<View>(R.id.actionButton).performClick()
            assertTrue(settle { main.navController.currentDestination?.id == R.id.communityFragment })
            // The feed loads again as it comes back from under the tip
            val end = System.currentTimeMillis() + 1500
            settle { System.currentTimeMillis() > end }
        }
        return main
    }

    /** Opens the new post screen from the feed's first row, closing its first-visit tip. */
    fun openCreate(main: OGActivity) {
        val list = main.findViewById<RecyclerView>(R.id.communityRecyclerView)
        assertTrue(settle { list.childCount > 0 })
        list.getChildAt(0).performClick()
        assertTrue(settle { main.navController.currentDestination?.id in listOf(R.id.communityCreateFragment, R.id.communityInfoTipDialogFragment) })
        if (main.navController.currentDestination?.id == R.id.communityInfoTipDialogFragment) {
            dialog().findViewById<View>(R.id.actionButton).performClick()
            assertTrue(settle { main.navController.currentDestination?.id == R.id.communityCreateFragment })
        }
    }

    /**
     * Has the device's network validated or not, as WorkManager's constraint reads it: uploads wait
     * for a validated one. The replacement server stays reachable on loopback.
     */
    fun network(validated: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCallbacksEnabled(true)
        ServerApplication.network(connectivity, validated)
    }

    /** Pulls [swipe] down, as a finger does, so its refresh listener runs. */
    fun pull(swipe: SwipeRefreshLayout) {
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Pulls the feed down to reload it, and waits for the server's answer to be shown. */
    fun refresh(main: OGActivity) {
        val loads = server.requests.count { it == "GET community/feed" }
        pull(main.findViewById(R.id.swipeRefresh))
        assertTrue(settle { server.requests.count { it == "GET community/feed" } > loads })
        val end = System.currentTimeMillis() + 1000
        settle { System.currentTimeMillis() > end }
    }

    /** Chooses the community called [name] in the settings the profile tab opens, then comes back to the Community tab. */
    fun chooseCommunity(main: OGActivity, name: String) {
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.profileFragment
        arrive(main, R.id.profileFragment)
        shadowOf(main).clickMenuItem(R.id.menuProfileSettings)
        arrive(main, R.id.settingsFragment)
        val settings = main.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.last()
        (settings as PreferenceFragmentCompat).findPreference<Preference>("switch_community")!!.performClick()
        awaitRow(main, R.id.communitySelectorList, name).performClick()
        arrive(main, R.id.settingsFragment)
        tabs.selectedItemId = R.id.communityFragment
        arrive(main, R.id.communityFragment)
    }

    /** Runs the main looper, its clock going on, until [done] holds (work off the main thread posts to it), for at most 30 s. */
    fun settle(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Picks the item at [index] of the list the latest dialog offers. */
    fun pick(index: Int) {
        val list = (dialog() as AlertDialog).listView
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
    }

    fun confirm() = (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /** The texts a view shows. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view that shows [text]; the innermost one under [root]. */
    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> find(root.getChildAt(i), text)?.let { return it } }
        return root.takeIf { it is TextView && it.text.toString() == text }
    }

    /** Whether the list is on screen with its rows laid out, none of them showing [text]. */
    fun gone(main: OGActivity, listId: Int, text: String): Boolean {
        val list = main.findViewById<RecyclerView>(listId) ?: return false
        return list.isShown && list.childCount > 0 && row(main, listId, text) == null
    }

    /** Whether a feed row shows its post or question as still uploading (the spinner its binding shows while loading). */
    fun pending(row: View): Boolean = DataBindingUtil.getBinding<CommunityPostBinding>(row)!!.progressBar.isShown

    /** The row of a list that shows [text], once the list has laid it out. */
    fun row(main: OGActivity, listId: Int, text: String): View? {
        val list = main.findViewById<RecyclerView>(listId) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    /** The row showing [text], scrolling the list through its items until it is laid out. */
    fun awaitRow(main: OGActivity, listId: Int, text: String): View {
        var found: View? = null
        var position = 0
        val shown = settle {
            found = row(main, listId, text)
            if (found == null) main.findViewById<RecyclerView>(listId)?.let { list ->
                list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(position++ % it) }
            }
            found != null
        }
        assertTrue("no row showing $text in ${main.findViewById<View>(listId)?.let { texts(it) }} at ${main.navController.currentDestination?.label}", shown)
        return found!!
    }

    /** Waits until the screen shown is [destination]. */
    fun arrive(main: OGActivity, destination: Int) =
        assertTrue("at ${main.navController.currentDestination?.id?.let { main.resources.getResourceEntryName(it) }}", settle { main.navController.currentDestination?.id == destination })

    fun click(root: View, text: String) {
        val view = find(root, text) ?: error("nothing shows $text")
        var target: View? = view
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        (target ?: view).performClick()
    }
}
