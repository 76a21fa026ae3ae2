/*
 * Robolectric tests of the summary shown after a session ends. Each test first calls complete,
 * which plays a one-page session to the end, turns down the rating dialog and waits for the first
 * summary row. The tests then drive the summary's rows, menu and buttons and watch the server's
 * health record for this session change. The record is the map held by the in-memory server, so
 * each settle sees updates written after it was fetched.
 */
package life.ongo.android.app.fragments.session.summary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.element
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.navController
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.page
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.play
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.player
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SessionSummaryTest {
    @Test
    fun theSummaryOfACompletedSessionIsRenamedNotedSharedAndDone() {
        val activity = complete("summary")
        // Fetched once; the later checks read this same map as the summary saves its changes.
        val record = ServerApplication.server.healthData.last { it["sessionId"] == "summary" }
        val summary = fragment(activity)
        val list = summary.binding.sessionSummaryRecyclerView
        // Row 0 holds the editable title as its first child.
        val title = row(list, 0).getChildAt(0) as EditText
        assertEquals("Session summary", title.text.toString())

        title.setText("Evening calm")
        // The rename is saved on the IME Done action, not on each keystroke.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(settle { record["title"] == "Evening calm" })

        // The "Add a note" row opens the note dialog
        row(list, 1).performClick()
        // The note is entered on its own nav destination.
        assertTrue(settle { activity.navController().currentDestination?.id == R.id.measurementsInputFragment })
        // single fails unless exactly one note input fragment is shown.
        val note = navHost(activity).childFragmentManager.fragments.filterIsInstance<MeasurementsInputFragment>().single().requireView()
        note.findViewById<EditText>(R.id.measurementInput).setText("Felt light")
        note.findViewById<View>(R.id.measurementSaveButton).performClick()
        // Notes are stored as a map, so the test checks its values rather than a key.
        assertTrue(settle { (record["notes"] as Map<*, *>).containsValue("Felt light") })

        // clickMenuItem returns false if the menu has no such item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuSessionSummaryShare))
        val share = shadowOf(activity).nextStartedActivity
        // The share goes through a chooser that wraps a PNG image intent.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("image/png", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.type)

        fragment(activity).binding.sessionSummaryDoneButton.performClick()
        // Done ends the whole activity, not just the summary screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsAddedToTheRecord() {
        val activity = complete("gallery")
        val record = ServerApplication.server.healthData.last { it["sessionId"] == "gallery" }
        val list = fragment(activity).binding.sessionSummaryRecyclerView
        (row(list, list.adapter!!.itemCount - 1).getChildAt(0) as Button).performClick()
        // The last row's button asks for any image type from a picker.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", pick.intent.type)

        // Encodes a 4x4 bitmap so the picked file is a valid PNG.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // getUriForFile only accepts files under the provider's configured paths; the test writes
        // into cacheDir/images for that reason.
        val file = File(activity.cacheDir, "images/picked.png").apply { parentFile!!.mkdirs(); writeBytes(png.toByteArray()) }
        val uri = FileProvider.getUriForFile(activity, "com.running.android.fileprovider", file)
        // Hands the content URI back as if the user had picked the file.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Each photo becomes an entry in the record's media list, typed "photo".
        assertTrue(settle { (record["media"] as List<*>).size == 1 })
        val photo = (record["media"] as List<*>).single() as Map<*, *>
        assertEquals("photo", photo["type"])
        // The summary shows the photo as the server serves it back
        assertTrue(settle { list.children.any { (it as ViewGroup).children.any { view -> (view as? ImageView)?.drawable != null } } })

        // The camera writes the photo where the summary asked it to
        fragment(activity).binding.addPhotoButton.performClick()
        // The result is ignored; the next line fails if no capture request was started.
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val capture = shadowOf(activity).nextStartedActivityForResult
        // The summary passes its own output URI in EXTRA_OUTPUT, and the camera is expected to
        // write the photo there.
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes three bytes in place of a camera image.
        activity.contentResolver.openOutputStream(output)!!.use { it.write(byteArrayOf(4, 5, 6)) }
        // The result carries no data, since the photo is read from the output URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertTrue(settle { (record["media"] as List<*>).size == 2 })
    }

    companion object {
        /** Plays a one-page session to its end, and leaves the summary shown (the rating prompt it opens turned down). */
        fun complete(id: String): SessionActivity {
            // Each call signs in for the next start, so complete works without the player test's
            // @Before.
            ServerApplication.signInNextStart()
            val controller = play(id, element("only", "og.quote", "Only"))
            val player = controller.player()
            player.page(0).findViewById<View>(R.id.sessionQuoteNext).performClick()
            assertTrue(settle { player.viewPager.currentItem == 1 })
            player.page(1).findViewById<View>(R.id.sessionCompleteButton).performClick()
            val activity = controller.get()
            // Completing opens the summary with the rating dialog on top, and the test waits for
            // that dialog.
            assertTrue(settle { activity.navController().currentDestination?.id == R.id.reviewDialogFragment })
            // Popping the dialog turns down the rating and leaves the summary shown.
            activity.navController().popBackStack()
            // The first row is bound only after layout, so row(list, 0) would fail before this.
            assertTrue(settle { fragment(activity).binding.sessionSummaryRecyclerView.findViewHolderForAdapterPosition(0) != null })
            return activity
        }

        /**
         * The host whose child fragments hold the player, the summary and its dialogs.
         */
        fun navHost(activity: SessionActivity) = activity.supportFragmentManager.findFragmentById(R.id.session_nav_host) as NavHostFragment

        /**
         * single fails if the summary is missing or shown twice.
         */
        fun fragment(activity: SessionActivity) =
            navHost(activity).childFragmentManager.fragments.filterIsInstance<SessionCompleteV2Fragment>().single()

        /**
         * The row must already be bound, or the non-null assertion throws.
         */
        fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
    }
}
