/*
 * Lets the user edit their first and last name and change their profile photo. onCreateView fills
 * the fields from AuthUtil.user, stores the original names on ProfileSettingsViewModel, and
 * registers the fragment itself as the TextWatcher for both name fields. Each edit pushes both
 * names into the view model, validates them, and invalidates the menu so onPrepareOptionsMenu
 * enables Save from isSaveEnabled. Save calls viewModel.save(), and its result comes back through
 * events. A picked photo is measured in onActivityResult and handed to OGProfilePhotoWorker
 * through WorkManager.
 */
package life.ongo.android.app.fragments.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ui.callbacks.FragmentCallback
import com.running.android.R
import databinding.FragmentSettingsProfileBinding
import app.di.AppComponent
import image.ImageLoader
import life.ongo.android.app.OGApplication
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.viewmodels.ProfileSettingsViewModel
import life.ongo.android.app.workers.OGProfilePhotoWorker
import logging.Logger

class ProfileSettingsFragment : Fragment(), TextWatcher {

    private lateinit var binding: FragmentSettingsProfileBinding

    lateinit var viewModel: ProfileSettingsViewModel

    /**
     * Matched in onActivityResult. Results carrying any other request code are ignored.
     */
    val photoPickRequestCode = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = (OGApplication.ogComponent as AppComponent).profileSettingsViewModelProvider.get()

        binding = FragmentSettingsProfileBinding.inflate(inflater, container, false)

        binding.apply {
            val user = AuthUtil.user

            val clickListener = View.OnClickListener {
                startActivityForResult(
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    photoPickRequestCode
                )
            }

            avatarImage.run {
                ImageLoader.load(this, user?.avatarUrlWithFallback)
                clipToOutline = true
                setOnClickListener(clickListener)
            }

            changePhotoButton.setOnClickListener(clickListener)

            val firstName = user?.firstName
            val lastName = user?.lastName
            // The original names are kept so the view model can compare them with the edited ones.
            viewModel.firstName = firstName
            viewModel.lastName = lastName

            emailInput.run {
                // The email is shown for reference only and cannot be edited.
                editText.isEnabled = false
                editText.setText(user?.email, TextView.BufferType.NORMAL)
            }

            firstNameInput.run {
                // The text is set before this fragment is added as a watcher, so filling the
                // fields does not run afterTextChanged.
                editText.setText(firstName, TextView.BufferType.EDITABLE)
                editText.addTextChangedListener(this@ProfileSettingsFragment)
            }

            lastNameInput.run {
                editText.setText(lastName, TextView.BufferType.EDITABLE)
                editText.addTextChangedListener(this@ProfileSettingsFragment)
            }

            val userObserver = Observer<OGUser?> {
                // A null user passes a null URL to ImageLoader.
                ImageLoader.load(avatarImage, it?.avatarUrlWithFallback)
            }

            viewModel.user.observe(viewLifecycleOwner, userObserver)

            viewModel.events.observe(viewLifecycleOwner) { success ->
                // The result is taken once, so it is not shown again when the screen is reopened.
                success ?: return@observe
                // Setting null calls this observer again. The null check above returns early for
                // it.
                viewModel.events.value = null
                FragmentCallback(this@ProfileSettingsFragment, 0).onChanged(success)
            }

            // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
            // fragment.
            setHasOptionsMenu(true)
        }

        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        try {
            // Item 0 is taken to be Save from menu_settings_profile. If the menu is empty, getItem
            // throws and the error is logged instead of being rethrown.
            menu.getItem(0).isEnabled = viewModel.isSaveEnabled
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_settings_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        // The isEnabled check stops a disabled Save item from saving, even if the selection still
        // arrives.
        item.itemId == R.id.settingsProfileSave && item.isEnabled -> {
            viewModel.save()
            true
        }

        else -> false
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {}

    /**
     * Both fields share this one watcher, so each change rereads both names instead of only the
     * field that changed.
     */
    override fun afterTextChanged(editable: Editable?) {
        val firstName = binding.firstNameInput.editText.text.toString()
        val lastName = binding.lastNameInput.editText.text.toString()
        viewModel.newFirstName = firstName
        viewModel.validate()
        viewModel.newLastName = lastName
        viewModel.validate()
        // Leads to onPrepareOptionsMenu running again, which updates the Save item from the new
        // validation result.
        activity?.invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If the fragment is detached, the picked image is dropped without being uploaded.
        val context = context ?: return

        if (requestCode == photoPickRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val imageUri = data.data

                if (imageUri != null) {
                    // Stays 0 if the query returns no cursor.
                    var imageFileSize = 0L

                    // use closes the cursor even if reading the size throws.
                    context.contentResolver.query(imageUri, null, null, null, null)?.use {
                        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                        it.moveToFirst()
                        imageFileSize = it.getLong(sizeIndex)
                    }

                    // Shown before the work is enqueued, so it appears whether or not the upload
                    // later succeeds.
                    Toast.makeText(context, R.string.settings_profile_photo_uploading, Toast.LENGTH_SHORT).show()

                    // The worker receives the URI as a string and the size under the keys
                    // "imageUri" and "imageFileSize". It only runs once a network connection is
                    // available. Because WorkManager owns the request, it continues after this
                    // screen is closed.
                    val workRequest =
                        OneTimeWorkRequest.Builder(OGProfilePhotoWorker::class.java)
                            .setConstraints(
                                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                            ).setInputData(
                                Data.Builder().putString("imageUri", imageUri.toString()).putLong("imageFileSize", imageFileSize).build()
                            ).build()

                    WorkManager.getInstance(context).enqueue(workRequest)
                }
            }
        }
    }
}
