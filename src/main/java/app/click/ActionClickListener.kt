/*
 * Turns a click into one action chosen by an integer code, run against the target object given to
 * the constructor. Each code casts the target to the type it expects. Codes 3–8 call into specific
 * fragments, and any other code treats the target as a (View) -> Unit and calls it with the
 * clicked view. Code 4 posts a reply. It builds a pending comment or answer from the typed text
 * and reply attachment, adds it to the repository, and reloads the paged list so it shows at once.
 * It then queues a WorkManager upload that waits for a network connection, and finally resets the
 * input and requests a review.
 */
package app.click

import android.graphics.Bitmap
import android.view.View
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import kotlin.Pair
import kotlin.Triple
import life.ongo.android.app.OGApplication
import life.ongo.android.app.fragments.account_setup.AccountSetupExperienceFragment
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragmentArgs
import life.ongo.android.app.fragments.community.CommunityReportDialogFragment
import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.library.ProgramVideoFragment
import life.ongo.android.app.fragments.misc.ReviewFeedbackDialogFragment
import life.ongo.android.app.fragments.subscription.adapter.SubscriptionCancellationViewHolder
import life.ongo.android.app.managers.ReviewContext
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunityAnswer
import life.ongo.android.app.models.api.community.OGCommunityComment
import life.ongo.android.app.models.api.community.OGLegacyComment
import life.ongo.android.app.viewmodels.CommunityViewModel
import life.ongo.android.app.workers.OGCommunityAnswerWorker
import life.ongo.android.app.workers.OGCommunityCommentWorker
import androidx.navigation.fragment.findNavController
import life.ongo.android.app.extensions.hideKeyboard

/**
 * The target must have the type that the chosen action code casts to; if the type does not match,
 * the click throws ClassCastException.
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            3 -> AccountSetupExperienceFragment.onContinueClicked(target as AccountSetupExperienceFragment)
            4 -> {
                val it = (target as CommunityEntityDetailFragment)
                // The entityId from the navigation args is used as the story id for a comment or
                // the question id for an answer.
                val postId = (it.args.value as CommunityEntityDetailFragmentArgs).entityId
                val text = it.binding.commentInput.text.toString()
                val entityType = it.entityType()
                // Only "newsfeed-story" and "question" post anything. For any other entity type
                // postedEntity is null, only the cleanup below runs, and the typed text is
                // discarded.
                val postedEntity: OGObject? = if (entityType == "newsfeed-story") {
                    val model: CommunityViewModel = it.viewModel
                    // The attachment values are read before clearReplyAttachment() runs, so they are
                    // the ones chosen before the reset.
                    val attachmentType = model.replyAttachmentType.value as String?
                    val attachmentUrl = model.replyAttachmentUri.value as String?
                    val attachmentFileSize = model.replyAttachmentSize.value as Long?
                    val attachmentBitmap = model.replyAttachmentBitmap.value as Bitmap?
                    model.clearReplyAttachment()
                    // The comment is built on the device with pendingUpload set, so it can be
                    // shown before the worker has uploaded it.
                    val comment = OGCommunityComment()
                    comment.owner = OGUser.currentUser
                    comment.story = postId
                    val legacyComment = OGLegacyComment()
                    // This type string matches the "type" value given to the worker below.
                    legacyComment.type = "og.comment.text"
                    legacyComment.text = text
                    comment.comment = legacyComment
                    comment.pendingUpload = true
                    // A resource file is attached only when the type, URL and bitmap are all
                    // non-null. The bitmap is only checked and not stored, and the file size goes
                    // only to the worker input.
                    if (attachmentType != null && attachmentBitmap != null && attachmentUrl != null) {
                        val file = OGResourceFile()
                        file.type = attachmentType
                        file.mobileUrl = attachmentUrl
                        comment.resourceFiles = listOf(file)
                    }
                    // Adding the pending comment and then invalidating the data source makes the
                    // paged list reload with the comment included. If no data source exists yet,
                    // the safe call means no reload happens.
                    model.communityRepository.addPendingComment(comment)
                    model.communityPostDetailDataSourceFactory.dataSource?.invalidate()

                    // Upload in the background once a network connection is available
                    val inputValues = HashMap<String, Any?>()
                    // The worker receives the local comment's objectId along with the same text
                    // and attachment values used to build the comment.
                    inputValues["localId"] = comment.objectId
                    inputValues["storyId"] = postId
                    inputValues["type"] = "og.comment.text"
                    inputValues["text"] = text
                    inputValues["contentResourceType"] = attachmentType
                    inputValues["contentResourceURI"] = attachmentUrl
                    // A missing size is sent as -1; for example, a reply with no attachment gives
                    // contentResourceFileSize = -1.
                    inputValues["contentResourceFileSize"] = attachmentFileSize ?: -1L
                    val inputData = Data.Builder().putAll(inputValues).build()
                    // With NetworkType.CONNECTED the request stays queued until a network
                    // connection is available, and as a OneTimeWorkRequest it then runs once.
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    val request = OneTimeWorkRequest.Builder(OGCommunityCommentWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .build()
                    WorkManagerImpl.getInstance(OGApplication.appContext).enqueue(request)
                    // onContentPosted is called as soon as the work is queued, not when the upload
                    // finishes.
                    model.communityPrefs.onContentPosted()
                    // As the branch's last expression, the comment becomes postedEntity.
                    comment
                } else if (entityType == "question") {
                    // This branch follows the story branch, but its worker input uses "questionId"
                    // in place of "storyId" and has no "type" key.
                    val model: CommunityViewModel = it.viewModel
                    val attachmentType = model.replyAttachmentType.value as String?
                    val attachmentUrl = model.replyAttachmentUri.value as String?
                    val attachmentFileSize = model.replyAttachmentSize.value as Long?
                    val attachmentBitmap = model.replyAttachmentBitmap.value as Bitmap?
                    model.clearReplyAttachment()
                    val answer = OGCommunityAnswer()
                    answer.owner = OGUser.currentUser
                    answer.text = text
                    answer.questionId = postId
                    answer.pendingUpload = true
                    if (attachmentType != null && attachmentBitmap != null && attachmentUrl != null) {
                        val file = OGResourceFile()
                        file.type = attachmentType
                        file.mobileUrl = attachmentUrl
                        answer.resourceFiles = listOf(file)
                    }
                    model.communityRepository.addPendingAnswer(answer)
                    model.communityQuestionDetailDataSourceFactory.dataSource?.invalidate()

                    // Upload in the background once a network connection is available
                    val inputValues = HashMap<String, Any?>()
                    inputValues["localId"] = answer.objectId
                    inputValues["questionId"] = postId
                    inputValues["text"] = text
                    inputValues["contentResourceType"] = attachmentType
                    inputValues["contentResourceURI"] = attachmentUrl
                    inputValues["contentResourceFileSize"] = attachmentFileSize ?: -1L
                    val inputData = Data.Builder().putAll(inputValues).build()
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    val request = OneTimeWorkRequest.Builder(OGCommunityAnswerWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .build()
                    WorkManagerImpl.getInstance(OGApplication.appContext).enqueue(request)
                    model.communityPrefs.onContentPosted()
                    // Only answers send an analytics event, and it carries the question id.
                    life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                        "question-details-post-answer-pressed",
                        mapOf(Pair("question", postId))
                    )
                    answer
                } else null

                // This cleanup runs after either branch and also when nothing was posted.
                // clearReplyAttachment() runs here as well, so state is reset even when neither branch
                // cleared it.
                it.binding.commentInput.text.clear()
                // The keyboard is hidden and the binding's image flag reset whether or not
                // anything was posted.
                it.hideKeyboard()
                it.binding.setHasImage(false)
                it.viewModel.clearReplyAttachment()
                // The review request gets the posted item's objectId, or null when the entity type
                // matched neither branch.
                it.manager.requestReview(
                    it.findNavController(),
                    ReviewContext.COMMUNITY_COMMENT,
                    postedEntity?.objectId
                )
            }
            5 -> {
                val itemPosition = CommunityReportDialogFragment.Companion
                val it = (target as CommunityReportDialogFragment)
                // Selections are reset first, so option 2 ends up as the only checked option.
                it.resetSelections()
                it.isOption2Checked.set(true)
            }
            6 -> {
                val itemPosition = CommunityShareFragment.Companion
                val it = (target as CommunityShareFragment)
                it.onTypeSelected(Triple(1, true, false))
            }
            7 -> {
                val it = (target as ProgramVideoFragment)
                // The safe call does nothing when the fragment has no activity.
                it.activity?.onBackPressed()
            }
            8 -> {
                val it = (target as ReviewFeedbackDialogFragment)
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("ratings-feedback-send-feedback-selected", null)
                // Two back-stack pops happen before support is opened.
                it.findNavController().popBackStack()
                it.findNavController().popBackStack()
                it.feedbackPresenter.openSupport(it.activity)
            }
            else -> (target as (View) -> Unit).let {
                val itemPosition = SubscriptionCancellationViewHolder.VIEW_TYPE
                it.invoke(view)
            }
        }
    }
}
