/*
 * Bottom sheet that lists actions for a community entity and reports the chosen one to
 * optionListener. The header shows the author's image and name, read from saved state when present
 * and from the arguments otherwise. The options depend on whether the entity's user id equals the
 * current user and on the community engagement permission. A chosen label is matched back to a
 * CommunityViewHolderListener.Option, and both cancel and dismiss call the listener's dismiss.
 */
package life.ongo.android.app.fragments.community

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.running.android.R

import databinding.DialogBottomCommunityOptionBinding

import app.di.AppComponent

import imageloading.loadImage

import life.ongo.android.app.OGApplication
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.viewmodels.CommunityPermissionViewModel

class CommunityOptionBottomDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DialogBottomCommunityOptionBinding
    /**
     * Set by the caller. While it is null, taps still dismiss the sheet but report nothing.
     */
    var optionListener: CommunityListener? = null
    private lateinit var communityPermissionViewModel: CommunityPermissionViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Obtained here because onCreateDialog runs before onViewCreated, which reads its
        // permissions to build the list.
        communityPermissionViewModel =
            (OGApplication.ogComponent as AppComponent).communityPermissionViewModelProvider.get()
        // Must come before super.onCreateDialog so the dialog is built with this style.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return DialogBottomCommunityOptionBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Top
        binding.dialogBottomComunityImageAvarta.clipToOutline = true

        (savedInstanceState ?: arguments)?.apply {
            // The keys match those written in onSaveInstanceState, so a recreated sheet keeps the
            // same header.
            binding.dialogBottomComunityImageAvarta.loadImage(getString("Arg: User Image"))
            binding.userName.text = getString("Arg: User Full Name")
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        //Options
        binding.optionList.adapter = CommunityOptionAdapter(
            items = run {
                arguments?.getString("Arg: User Id").let { userId ->
                    mutableListOf<String>().apply {
                        // For the current user the list is edit, delete.
                        if (userId == OGUser.currentUserId) {
                            add(getString(R.string.community_entity_option_edit))
                            add(getString(R.string.community_entity_option_delete))
                        } else {
                            // With engagement permission the block label is added inside this
                            // expression and delete is what gets passed to the outer add, giving
                            // block, delete, report. Without it the list is block, report.
                            add(
                                if (communityPermissionViewModel.permissions?.communityEngagement == true) {
                                    add(getString(R.string.community_entity_option_block))
                                    getString(R.string.community_entity_option_delete)
                                } else getString(R.string.community_entity_option_block)
                            )
                            add(getString(R.string.community_entity_option_report))
                        }
                    }
                }.toTypedArray()
            },
            onItemClick = {
                when {
                    // Options are matched by their displayed text, so the four labels must stay
                    // distinct. Report is the only one that does not call dismiss() first.
                    it == getString(R.string.community_entity_option_edit) ->
                        run {
                            dismiss()
                            CommunityViewHolderListener.Option.EDIT
                        }

                    it == getString(R.string.community_entity_option_delete) ->
                        run {
                            dismiss()
                            CommunityViewHolderListener.Option.DELETE
                        }

                    it == getString(R.string.community_entity_option_block) ->
                        run {
                            dismiss()
                            CommunityViewHolderListener.Option.BLOCK
                        }

                    it == getString(R.string.community_entity_option_report) ->
                        CommunityViewHolderListener.Option.REPORT
                    else -> null
                }?.let {
                    (optionListener ?: return@let).onOptionSelected(it)
                }
            }
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only the listener is notified here.
        optionListener?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        optionListener?.dismiss()
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //Top
        outState.putString("Arg: User Full Name", binding.userName.text.toString())
        outState.putString("Arg: User Image", arguments?.getString("Arg: User Image"))
        super.onSaveInstanceState(outState)
    }

    companion object {

    }
}
