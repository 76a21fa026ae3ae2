/*
 * Turns option taps on community entities such as questions, answers and posts into bottom sheets
 * and alert dialogs for edit, delete, report and block, and hands confirmed actions to a
 * CommunityViewModel. showEntityOptions opens an option sheet. Its choice goes to a nested report
 * sheet, a block confirmation, a supplied CommunityAnswerListener, or this fragment's own edit,
 * delete and report dialogs. A subclass must assign viewModel before onViewCreated runs, because
 * the observers registered there read it. Each observer shows a success snackbar and calls
 * onEntityActionDone. The optionDialog and reportDialog fields stop a second sheet from opening
 * while one is up, and only the sheets' dismiss callbacks clear them.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.running.android.R
import databinding.DialogCommunityEditBinding
import entities.CommunityEntity
import life.ongo.android.app.activities.ActivityDialogListener
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.openLink
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.viewmodels.CommunityViewModel
import listeners.CommunityAnswerListener

/**
 * Implements both listener interfaces, so it can pass itself to showEntityOptions as
 * answerListener; the sheet's choices then come back through onEntityOptionSelected below.
 */
abstract class CommunityBaseFragment : Fragment(), CommunityViewHolderListener, CommunityAnswerListener {

    /**
     * lateinit, so reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CommunityViewModel

    /**
     * Non-null while the option sheet is showing; only that sheet's dismiss callback resets it.
     */
    var optionDialog: CommunityOptionBottomDialog? = null
    /**
     * Non-null while the report sheet exists; only its dismiss callback resets it, so a later
     * REPORT choice can build a new one.
     */
    var reportDialog: CommunityReportDialogFragment? = null

    final override fun showEntityOptions(
        entityId: String,
        entityType: CommunityEntityType,
        user: OGUser?,
        bundle: Bundle?,
        entity: CommunityEntity?,
        adapterPosition: Int?,
        position: Int?,
        answerListener: CommunityAnswerListener?,
    ) {
        // Without a user no sheet opens, since the sheet's arguments are built from the user's
        // fields.
        user ?: return

        // Ignores repeated taps while an option sheet is still open.
        if (optionDialog != null) return

        // objectId is force-unwrapped, so a user with a null objectId throws here.
        val arguments = bundleOf(
            "Arg: User Id" to user.objectId!!,
            "Arg: User Full Name" to user.fullName,
            "Arg: User Image" to user.avatarUrlWithFallback,
        )

        val dialog = CommunityOptionBottomDialog().apply {
            this.arguments = arguments

            optionListener = object : CommunityListener {
                override fun onOptionSelected(option: CommunityViewHolderListener.Option) {
                    when (option) {
                        CommunityViewHolderListener.Option.REPORT -> {
                            if (reportDialog == null) {
                                reportDialog = CommunityReportDialogFragment().apply {
                                    bottomSheet = object : CommunityListener {
                                        override fun onOptionSelected(option: CommunityViewHolderListener.Option) {}

                                        // The report sheet sends its text through
                                        // onSearchQueryChanged. This closes the option sheet and
                                        // passes that text as the third argument of reportEntity,
                                        // along with the entity and both positions.
                                        override fun onSearchQueryChanged(value: String) {
                                            optionDialog?.dismiss()
                                            viewModel.reportEntity(entityId, entityType, value, entity, adapterPosition, position)
                                        }

                                        override fun dismiss() {
                                            reportDialog = null
                                        }
                                    }
                                }

                                // Shown through the option dialog's activity
                                reportDialog?.show(requireActivity().supportFragmentManager, "Community Report Bottom Dialog")
                            }
                        }
                        CommunityViewHolderListener.Option.BLOCK -> {
                            // Copies the current view model into a local so the confirm listener
                            // gets this instance rather than reading the property later.
                            val viewModel = viewModel

                            AlertDialog.Builder(this@CommunityBaseFragment.requireContext())
                                .setTitle(R.string.community_block_dialog_title)
                                .setMessage(R.string.community_block_dialog_message)
                                .setPositiveButton(R.string.block, BlockConfirmListener(user, entityType, viewModel))
                                .setNegativeButton(R.string.cancel, ActivityDialogListener(1))
                                .create()
                                .show()
                        }
                        else -> {
                            // This path is used only when a listener, an entity and a position are
                            // all present. If entity or position is null, return@let falls through
                            // to the local dialogs below; for example, EDIT with a null entity
                            // calls showEditDialog with null entity and positions.
                            answerListener?.let {
                                entity ?: return@let
                                position ?: return@let

                                it.onEntityOptionSelected(entityId, entityType, option, bundle, entity, adapterPosition, position)
                                // A non-local return out of onOptionSelected, so the local dialogs
                                // below are not shown as well.
                                return
                            }

                            when (option) {
                                CommunityViewHolderListener.Option.EDIT -> showEditDialog(entityId, entityType, viewModel, bundle, null, null, null)
                                CommunityViewHolderListener.Option.DELETE -> showDeleteDialog(bundle, null, null, entityId, entityType, viewModel)
                                CommunityViewHolderListener.Option.REPORT -> showReportDialog(entityId, entityType, viewModel, null, null, null)
                                else -> {}
                            }
                        }
                    }
                }

                override fun onSearchQueryChanged(value: String) {}

                override fun dismiss() {
                    optionDialog = null
                }
            }
        }

        // Assigned before show, so a second call made before the sheet appears is already blocked
        // by the check above.
        optionDialog = dialog

        dialog.show(requireActivity().supportFragmentManager, "Community Option Bottom Dialog")
    }

    /**
     * Pre-fills the editor from the bundle keys textDescription and questionTitle. The dialog
     * title joins the localized edit label with the entity type's toString. Saving goes through
     * SaveEditListener, which receives the binding, the entity and both positions.
     */
    fun showEditDialog(entityId: String, entityType: CommunityEntityType, viewModel: CommunityViewModel, bundle: Bundle?, entity: CommunityEntity?, position: Int?, adapterPosition: Int?) {
        val title = getString(R.string.community_entity_option_edit)
        val type = entityType.toString()

        val binding = DialogCommunityEditBinding.inflate(LayoutInflater.from(context))

        val isQuestion = entityType == CommunityEntityType.QUESTION
        val isAnswer = entityType == CommunityEntityType.ANSWER

        val description = bundle?.getString("textDescription")
        val questionTitle = bundle?.getString("questionTitle")

        // These are var because the text watchers below rewrite them; blank or whitespace-only
        // text counts as empty.
        var isDescription = description != null && description.trim().isNotEmpty()
        var isTitle = questionTitle != null && questionTitle.trim().isNotEmpty()

        binding.editText.setText(description)
        // Puts the cursor at the end of the pre-filled text, or at 0 when there is no description.
        binding.editText.setSelection(description?.length ?: 0)

        // Only questions set the binding flag and fill the title field; answers and other types
        // edit the description alone.
        if (isQuestion) {
            binding.isQuestion = true
            binding.questionTitle.setText(questionTitle)

            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("question-details-edit-question-pressed", mapOf("question" to entityId))
        }
        else if (isAnswer) {
            // The answer event carries both ids only when the bundle has parentId; otherwise it is
            // sent with null properties.
            val parentId = bundle?.getString("parentId")
            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                "question-details-edit-answer-pressed",
                if (parentId != null) mapOf("question" to parentId, "answer" to entityId) else null,
            )
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("$title $type")
            .setView(binding.root)
            .setPositiveButton(R.string.save, SaveEditListener(binding, entity, isQuestion, this, viewModel, entityId, entityType, position, adapterPosition))
            .setNegativeButton(R.string.cancel, ActivityDialogListener(1))
            .create()

        // Shown before updateSubmitButton, because an AlertDialog has no positive button to fetch
        // until it is shown.
        dialog.show()

        updateSubmitButton(dialog, isQuestion, isDescription, isTitle)

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Re-reads both fields on every change, so the flags stay current whichever field the
            // user edits.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isDescription = s.toString().trim().isNotEmpty()
                isTitle = binding.questionTitle.text.toString().trim().isNotEmpty()

                updateSubmitButton(dialog, isQuestion, isDescription, isTitle)
            }
        })

        binding.questionTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Mirrors the description watcher, so typing in the title also re-checks the
            // description before updating the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isTitle = s.toString().trim().isNotEmpty()
                isDescription = binding.editText.text.toString().trim().isNotEmpty()

                updateSubmitButton(dialog, isQuestion, isDescription, isTitle)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // blockedUser delivers a user and a type; the snackbar text uses the user's full name and
        // the lowercased type name.
        viewModel.blockedUser.observe(viewLifecycleOwner) { (user, type) ->
            (activity as? OGActivity)?.let {
                it.showSnackbar(
                    R.id.ogActivityTop,
                    getString(R.string.community_block_success, user.fullName, type.name.lowercase()),
                    true,
                    SnackbarIcon.SUCCESS,
                    null,
                    null,
                    true,
                    null,
                )
            }

            onEntityActionDone(type)
        }

        // Same flow as the block observer, but the snackbar takes only the lowercased type name.
        viewModel.deletedEntity.observe(viewLifecycleOwner) { type ->
            (activity as? OGActivity)?.let {
                it.showSnackbar(
                    R.id.ogActivityTop,
                    getString(R.string.community_delete_success, type?.name?.lowercase()),
                    false,
                    SnackbarIcon.SUCCESS,
                    null,
                    null,
                    true,
                    null,
                )
            }

            onEntityActionDone(type)
        }

        // Same flow as delete, using the report success text.
        viewModel.reportedEntity.observe(viewLifecycleOwner) { type ->
            (activity as? OGActivity)?.let {
                it.showSnackbar(
                    R.id.ogActivityTop,
                    getString(R.string.community_report_success_message, type?.name?.lowercase()),
                    false,
                    SnackbarIcon.SUCCESS,
                    null,
                    null,
                    true,
                    null,
                )
            }

            onEntityActionDone(type)
        }
    }

    /**
     * No-op hook, called after each successful block, delete or report so subclasses can refresh
     * their lists.
     */
    open fun onEntityActionDone(type: CommunityEntityType) {}

    /**
     * Lists the reasons from the community_report_reasons array; ReportReasonClickListener gets
     * the view model, the ids, the entity, both positions and this fragment.
     */
    fun showReportDialog(entityId: String, entityType: CommunityEntityType, viewModel: CommunityViewModel, entity: CommunityEntity?, position: Int?, adapterPosition: Int?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.community_report_dialog_title)
            .setItems(R.array.community_report_reasons, ReportReasonClickListener(viewModel, entityId, entityType, entity, position, adapterPosition, this))
            .setNegativeButton(R.string.cancel, ActivityDialogListener(1))
            .create()
            .show()

        // Picks the analytics property key from the type. For example, a POST with id p1 sends
        // newsfeed_story to p1, while any type other than QUESTION or POST sends null properties.
        val method = when (entityType) {
            CommunityEntityType.QUESTION -> "question"
            CommunityEntityType.POST -> "newsfeed_story"
            else -> null
        }

        life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
            "community-feed-select-report",
            if (method != null) mapOf(method to entityId) else null,
        )
    }

    /**
     * Goes straight to the view model; like true calls likeEntity and false calls unlikeEntity.
     */
    final override fun updateEntityLike(entityId: String, entityType: CommunityEntityType, like: Boolean) {
        if (like) {
            viewModel.likeEntity(entityId, entityType)
        } else {
            viewModel.unlikeEntity(entityId, entityType)
        }
    }

    override fun onTitleClicked(title: String?) {}

    override fun onAnswerClicked(answerId: String?, description: String?) {}

    final override fun onAnswerClick(entityId: String?, entityType: CommunityEntityType) {
        // A null entityId is ignored. QUESTION maps to "question" and every other type maps to
        // "newsfeed-story".
        onEntitySelected(entityId ?: return, if (entityType == CommunityEntityType.QUESTION) "question" else "newsfeed-story", null)
    }

    final override fun onQuestionClicked(questionId: String?) {
        // Passes the id to openLink unchanged, even when it is null.
        openLink(questionId)
    }

    override fun onEntityClicked(entityId: String, questionId: String?, position: Int?) {}

    /**
     * Used when this fragment is the answerListener given to showEntityOptions. Unlike the
     * fallback there, it passes the entity and both positions through, and it ignores options
     * other than EDIT, DELETE and REPORT.
     */
    final override fun onEntityOptionSelected(entityId: String, entityType: CommunityEntityType, option: CommunityViewHolderListener.Option, bundle: Bundle?, entity: CommunityEntity?, adapterPosition: Int?, position: Int) {
        when (option) {
            CommunityViewHolderListener.Option.EDIT -> showEditDialog(entityId, entityType, viewModel, bundle, entity, position, adapterPosition)
            CommunityViewHolderListener.Option.DELETE -> showDeleteDialog(bundle, adapterPosition, position, entityId, entityType, viewModel)
            CommunityViewHolderListener.Option.REPORT -> showReportDialog(entityId, entityType, viewModel, entity, position, adapterPosition)
            else -> {}
        }
    }

    /**
     * open so subclasses can replace the attachment menu; choices from
     * community_attachment_options go to AttachmentOptionListener with this fragment.
     */
    open fun showAttachmentOptions() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.community_attachment_title)
            .setItems(R.array.community_attachment_options, AttachmentOptionListener(this))
            .setNegativeButton(R.string.cancel, ActivityDialogListener(1))
            .create().show()
    }

    /**
     * DeleteConfirmListener gets the bundle, both positions, the ids and the view model; nothing
     * is deleted until the positive button is pressed.
     */
    fun showDeleteDialog(bundle: Bundle?, adapterPosition: Int?, position: Int?, entityId: String, entityType: CommunityEntityType, viewModel: CommunityViewModel) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.community_delete_dialog_title)
            .setMessage(R.string.community_delete_dialog_message)
            .setPositiveButton(R.string.delete, DeleteConfirmListener(bundle, adapterPosition, position, entityId, entityType, viewModel))
            .setNegativeButton(R.string.cancel, ActivityDialogListener(1))
            .create().show()
    }

    companion object {
        /**
         * Questions need both a non-blank title and a non-blank description; every other type
         * needs only the description. For example, a question with title "Hi" and a blank
         * description gets a disabled button, while an answer with any non-blank text gets an
         * enabled one.
         */
        fun updateSubmitButton(dialog: AlertDialog, isQuestion: Boolean, isDescription: Boolean, isTitle: Boolean) {
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.isEnabled = if (isQuestion) isTitle && isDescription else isDescription
        }
    }
}
