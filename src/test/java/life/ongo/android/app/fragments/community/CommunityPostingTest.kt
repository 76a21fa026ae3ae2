/*
 * Checks what a member creates and manages from the Community tab: posts with and without a photo,
 * questions and the limits on their titles, replies and answers, and the options of an item. Each
 * test signs in, opens the tab through CommunityTab, and creates content through the share screen
 * or the detail screen's comment box. Turning the validated network off keeps an upload waiting,
 * so a pending row can be checked before turning it back on lets the upload reach the server. The
 * results are read from server.community and from the rows, and both are awaited with settle or
 * awaitRow.
 */
package life.ongo.android.app.fragments.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import app.databinding.CommunityPostBinding
import com.running.android.R
import life.ongo.android.app.MainScreen.host
import life.ongo.android.app.MainScreen.shown
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.community.CommunityTab.awaitRow
import life.ongo.android.app.fragments.community.CommunityTab.call
import life.ongo.android.app.fragments.community.CommunityTab.click
import life.ongo.android.app.fragments.community.CommunityTab.confirm
import life.ongo.android.app.fragments.community.CommunityTab.dialog
import life.ongo.android.app.fragments.community.CommunityTab.member
import life.ongo.android.app.fragments.community.CommunityTab.open
import life.ongo.android.app.fragments.community.CommunityTab.openCreate
import life.ongo.android.app.fragments.community.CommunityTab.post
import life.ongo.android.app.fragments.community.CommunityTab.question
import life.ongo.android.app.fragments.community.CommunityTab.row
import life.ongo.android.app.fragments.community.CommunityTab.server
import life.ongo.android.app.fragments.community.CommunityTab.settle
import life.ongo.android.app.fragments.community.CommunityTab.texts
import life.ongo.android.app.fragments.misc.ReviewDialogFragment
import life.ongo.android.app.fragments.misc.ReviewFeedbackDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/** What a member posts from the Community tab: posts, questions, replies, and the options of an item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityPostingTest {
    @Test
    fun aNewPostShowsPendingUntilItsUploadThenTheStoredPostInItsCommunityAndAsksForARatingOnce() {
        val user = ServerApplication.signInNextStart()
        // Makes the signed-in user a member of a club, so the new post can be filed under it.
        server.community.communities.add(mutableMapOf("_id" to "club-1", "name" to "Trail Club", "identifier" to "trail", "members" to listOf(user["_id"])))
        val main = open(user)
        CommunityTab.chooseCommunity(main, "Trail Club")
        CommunityTab.network(validated = false)
        openCreate(main)

        main.findViewById<EditText>(R.id.communityShareTypePostEditText).setText("My first ultra")
        main.findViewById<View>(R.id.communityShareUploadButton).performClick()

        // The toast says the post is waiting to upload, because the network is not validated.
        assertTrue(settle { ShadowToast.getTextOfLatestToast() == main.getString(R.string.community_share_uploading) })
        assertTrue(CommunityTab.pending(awaitRow(main, R.id.communityRecyclerView, "My first ultra")))
        // A low rating, a tap on the middle of the third of the five stars, opens the feedback form, which keeps it
        val stars = shown<ReviewDialogFragment>(host(main)).requireView().findViewById<RatingBar>(R.id.ratingBar)
        // Waits until the rating bar has been laid out, because the tap position below comes from
        // its width.
        assertTrue(settle { stars.width > 0 })
        // The x is measured across the stars' area without the paddings. For a width of 520 with
        // 10 of padding on each side, x is 10 + 500 × 2.5 / 5 = 260.
        val x = stars.paddingLeft + (stars.width - stars.paddingLeft - stars.paddingRight) * 2.5f / 5
        // A down and an up at the same point, halfway down the bar, make one tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, stars.height / 2f, 0)) }
        val feedback = shown<ReviewFeedbackDialogFragment>(host(main))
        assertEquals(3f, feedback.requireView().findViewById<RatingBar>(R.id.ratingBar).rating)
        feedback.requireDialog().onBackPressed()
        CommunityTab.arrive(main, R.id.communityFragment)
        // No post reaches the server while the network is not validated.
        assertTrue(server.community.posts.isEmpty())

        CommunityTab.network(validated = true)
        assertTrue(settle { server.community.posts.any { it["text"] == "My first ultra" } })
        // The stored post belongs to the community chosen before posting.
        assertEquals("Trail Club", (server.community.posts.single()["community"] as Map<*, *>)["name"])
        // The feed loads again and shows the stored post in the pending one's place
        assertTrue(settle { row(main, R.id.communityRecyclerView, "My first ultra")?.let { !CommunityTab.pending(it) } == true })

        // A second post, with a photo from the gallery, asks for no rating
        openCreate(main)
        main.findViewById<EditText>(R.id.communityShareTypePostEditText).setText("My second ultra")
        main.findViewById<View>(R.id.communityShareTypePostEditImage).performClick()
        // Picks the first entry of the source dialog.
        CommunityTab.pick(0)
        val pick = shadowOf(main).nextStartedActivityForResult
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The PNG is written under the cache directory so that FileProvider can build a content
        // uri for it with the app's authority.
        val file = File(main.cacheDir, "images/finish.png").apply { parentFile!!.mkdirs(); writeBytes(png.toByteArray()) }
        // Returns the photo's uri to the app as the result of the pick it started.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(main, "com.running.android.fileprovider", file)))
        // The picked photo shows full width
        assertTrue(settle { main.findViewById<ImageView>(R.id.communityShareTypePostEditImage).layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT })
        // The network is validated by now, so this post uploads without waiting.
        main.findViewById<View>(R.id.communityShareUploadButton).performClick()
        CommunityTab.arrive(main, R.id.communityFragment)
        // The stored post shows the photo as the server serves it back
        assertTrue(settle {
            row(main, R.id.communityRecyclerView, "My second ultra")
                ?.let { !CommunityTab.pending(it) && DataBindingUtil.getBinding<CommunityPostBinding>(it)!!.postImage.drawable != null } == true
        })
        // Only the first post asked for a rating, so no rating dialog is attached now.
        assertTrue(host(main).childFragmentManager.fragments.none { it is ReviewDialogFragment })
    }

    @Test
    fun aNewQuestionWithATitleOf160CharactersUploadsAndShowsInTheFeed() {
        // The title is exactly 160 characters: the question text padded with question marks.
        val title = "Gels or bars? ".padEnd(160, '?')
        val main = open()
        openCreate(main)

        main.findViewById<View>(R.id.communityShareTypeQuestion).performClick()
        main.findViewById<EditText>(R.id.communityShareTypeQuestionEditText).setText(title)
        main.findViewById<EditText>(R.id.communityShareTypeQuestionEditDescription).setText("For a marathon")
        main.findViewById<View>(R.id.communityShareUploadButton).performClick()

        awaitRow(main, R.id.communityRecyclerView, title)
        // The title and the description both reach the server unchanged.
        assertTrue(settle { server.community.questions.any { it["title"] == title && it["description"] == "For a marathon" } })
    }

    @Test
    fun emptyTextAndATitleOver160CharactersAreRefused() {
        val main = open()
        openCreate(main)

        // Pressing upload with nothing typed brings up the empty-title dialog.
        main.findViewById<View>(R.id.communityShareUploadButton).performClick()
        assertTrue(settle { main.getString(R.string.community_share_error_empty_title) in texts(dialog().window!!.decorView) })
        dialog().dismiss()

        main.findViewById<View>(R.id.communityShareTypeQuestion).performClick()
        // 161 characters is one more than the limit the previous test accepts.
        main.findViewById<EditText>(R.id.communityShareTypeQuestionEditText).setText("x".repeat(161))
        // A second tap passes the upload button's debounce interval
        Thread.sleep(300)
        main.findViewById<View>(R.id.communityShareUploadButton).performClick()
        assertTrue(settle { main.getString(R.string.community_share_error_question_title_limit_title) in texts(dialog().window!!.decorView) })
        // Both refusals leave the user on the create screen, and nothing is stored.
        assertEquals(R.id.communityCreateFragment, main.navController.currentDestination?.id)
        assertTrue(server.community.questions.isEmpty())
    }

    @Test
    fun aReplyShowsPendingThenUploadsAndEveryoneSeesIt() {
        val (_, token) = member()
        val postId = post(token, "Track Tuesday")
        val main = open()
        awaitRow(main, R.id.communityRecyclerView, "Track Tuesday").performClick()
        assertTrue(settle { main.navController.currentDestination?.id == R.id.communityEntityDetailFragment })

        CommunityTab.network(validated = false)
        main.findViewById<EditText>(R.id.commentInput).setText("See you there")
        main.findViewById<View>(R.id.submitButton).performClick()

        // A pending reply is drawn at half opacity, and the stored one at full opacity.
        assertEquals(0.5f, awaitRow(main, R.id.communityEntityDetailRecyclerView, "See you there").alpha)
        CommunityTab.network(validated = true)
        assertTrue(settle { server.community.comments.any { it["story"] == postId } })
        // The post's replies load again and show the stored reply in the pending one's place
        assertTrue(settle { row(main, R.id.communityEntityDetailRecyclerView, "See you there")?.alpha == 1f })
        val seen = call(token, "GET", "community/posts/$postId")
        // The count comes back as a number parsed from JSON, so it is converted through Number
        // before comparing.
        assertEquals(1, (seen["commentCount"] as Number).toInt())
    }

    @Test
    fun anAnswerToAQuestionUploadsThroughItsWorker() {
        val (_, token) = member()
        val questionId = question(token, "Morning or evening runs?", "Curious")
        val main = open()
        awaitRow(main, R.id.communityRecyclerView, "Morning or evening runs?").performClick()
        CommunityTab.arrive(main, R.id.communityEntityDetailFragment)

        CommunityTab.network(validated = false)
        main.findViewById<EditText>(R.id.commentInput).setText("Mornings")
        main.findViewById<View>(R.id.submitButton).performClick()

        assertEquals(0.5f, awaitRow(main, R.id.communityEntityDetailRecyclerView, "Mornings").alpha)
        CommunityTab.network(validated = true)
        // The answer is stored under the question's id with the typed text.
        assertTrue(settle { server.community.answers.any { it["questionId"] == questionId && it["text"] == "Mornings" } })
        assertTrue(settle { row(main, R.id.communityEntityDetailRecyclerView, "Mornings")?.alpha == 1f })
    }

    private fun openOptions(main: OGActivity, text: String) {
        // Presses the menu button on the row showing the given text.
        awaitRow(main, R.id.communityRecyclerView, text).findViewById<View>(R.id.communityPostMenuButton).performClick()
        // An own item offers Edit and another member's item offers Report, so either label means
        // the options dialog has opened.
        assertTrue(settle { CommunityTab.find(dialog().window!!.decorView, main.getString(R.string.community_entity_option_report)) != null ||
            CommunityTab.find(dialog().window!!.decorView, main.getString(R.string.community_entity_option_edit)) != null })
    }

    private fun options(main: OGActivity): List<String> {
        // Keeps only the four option labels, in the order the dialog shows them, so the tests can
        // compare the offered set and its order.
        val labels = listOf(R.string.community_entity_option_edit, R.string.community_entity_option_delete,
            R.string.community_entity_option_block, R.string.community_entity_option_report).map { main.getString(it) }
        return texts(dialog().window!!.decorView).filter { it in labels }
    }

    @Test
    fun theOwnItemOffersEditWhichSavesTheNewText() {
        val user = ServerApplication.signInNextStart()
        // Posting with the signed-in user's own token makes the item theirs, so the options are
        // Edit and Delete.
        val postId = post(server.newToken(user), "Typo in ths post")
        val main = open(user)

        openOptions(main, "Typo in ths post")
        assertEquals(listOf("Edit", "Delete"), options(main))
        click(dialog().window!!.decorView, "Edit")
        // The edit dialog opens already filled with the current text.
        assertTrue(settle { "Typo in ths post" in texts(dialog().window!!.decorView) })
        (dialog().findViewById<EditText>(R.id.editText)).setText("Typo in this post")
        confirm()

        assertTrue(settle { server.community.posts.single { it["_id"] == postId }["text"] == "Typo in this post" })
        awaitRow(main, R.id.communityRecyclerView, "Typo in this post")
    }

    @Test
    fun theOwnItemCanBeDeleted() {
        val user = ServerApplication.signInNextStart()
        post(server.newToken(user), "Delete me")
        val main = open(user)

        openOptions(main, "Delete me")
        click(dialog().window!!.decorView, "Delete")
        confirm()

        assertTrue(settle { server.community.posts.isEmpty() })
        // The deletion notice appears on the main window, not in the dialog.
        assertTrue(settle { "The post was deleted." in texts(main.window.decorView) })
        assertTrue(settle { CommunityTab.gone(main, R.id.communityRecyclerView, "Delete me") })
    }

    @Test
    fun anotherMembersItemIsReportedWithTheChosenReason() {
        val (_, token) = member()
        val postId = post(token, "Buy my pills")
        val main = open()

        openOptions(main, "Buy my pills")
        assertEquals(listOf("Block", "Report"), options(main))
        click(dialog().window!!.decorView, "Report")
        // The reason at index 1 is the second in the list, which the second radio option selects.
        val reason = main.resources.getStringArray(R.array.community_report_reasons)[1]
        assertTrue(settle { CommunityTab.find(dialog().window!!.decorView, reason) != null })
        dialog().findViewById<View>(R.id.radioOption2).performClick()
        dialog().findViewById<View>(R.id.submitButton).performClick()

        assertTrue(settle { server.community.reports.any { it["entityId"] == postId && it["reason"] == reason } })
        // A reported item disappears from the reporter's feed.
        assertTrue(settle { CommunityTab.gone(main, R.id.communityRecyclerView, "Buy my pills") })
    }

    @Test
    fun blockingAnotherMemberHidesTheirItems() {
        val (sam, token) = member()
        post(token, "Rude remark")
        val main = open()

        openOptions(main, "Rude remark")
        click(dialog().window!!.decorView, "Block")
        confirm()

        // Blocks are stored per blocking user, so the check looks for the blocked id in any of the
        // lists.
        assertTrue(settle { server.community.blocks.values.any { sam["_id"] in it } })
        assertTrue(settle { CommunityTab.gone(main, R.id.communityRecyclerView, "Rude remark") })
    }

    @Test
    fun aMemberWithThePermissionWhoLogsInAfterASignedOutStartMayDeleteAnotherMembersItem() {
        val (_, token) = member()
        post(token, "Off-topic ad")
        val (moderator, _) = member("moderator@example.com", "Mo")
        // Turns on communityEngagement for the moderator on the server before signing in.
        server.users.single { it["_id"] == moderator["_id"] }["communityEngagement"] = true
        val main = CommunityTab.logIn(moderator)

        openOptions(main, "Off-topic ad")
        // A member with this permission gets Delete on another member's item, between Block and
        // Report.
        assertEquals(listOf("Block", "Delete", "Report"), options(main))
        click(dialog().window!!.decorView, "Delete")
        confirm()

        assertTrue(settle { server.community.posts.isEmpty() })
        assertTrue(settle { CommunityTab.gone(main, R.id.communityRecyclerView, "Off-topic ad") })
    }
}
