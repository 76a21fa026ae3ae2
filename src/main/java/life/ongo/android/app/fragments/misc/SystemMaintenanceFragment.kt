/*
 * Shows a full-screen maintenance notice. It has an icon tinted with the primary action colour, a
 * message with the app name filled in, and a contact line whose tail is a tappable link that opens
 * support through SupportUtil. When the view is created, the hosting OGActivity's toolbar logo,
 * bottom navigation and action bar are hidden. SupportUtil comes from the application component
 * and is set in onCreateView, before the link can be tapped.
 */
package life.ongo.android.app.fragments.misc

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.running.android.R
import databinding.FragmentSystemMaintenanceBinding
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import support.SupportUtil

class SystemMaintenanceFragment : Fragment() {

    /**
     * This is assigned in onCreateView and read later by the link's click handler.
     */
    private lateinit var mSupport: SupportUtil

    private lateinit var binding: FragmentSystemMaintenanceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mSupport = (OGApplication.ogComponent as AppComponent).appPreferencesProvider.get()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_system_maintenance, container, false)

        binding.icon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimaryAction))
        // The message resource is used as a format pattern, with the app name as its only
        // argument.
        binding.messageText.text =
            getString(R.string.system_maintenance_message).format(getString(R.string.app_name))

        val contact = getString(R.string.system_maintenance_contact)
        // The last 11 characters of the contact text act as the link
        val contactText = SpannableStringBuilder(contact).apply {
            // The span covers [length - 11, length). The contact string must be at least 11
            // characters long, or the negative start makes setSpan throw
            // IndexOutOfBoundsException. For example, a 40-character string makes characters 29 to
            // 39 clickable.
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        mSupport.openSupport(activity)
                    }

                    // After super applies the default link style, the colour is changed to
                    // colorPrimaryAction, the background is cleared and the underline is removed.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.apply {
                            color = ContextCompat.getColor(requireContext(), R.color.colorPrimaryAction)
                            bgColor = Color.TRANSPARENT
                            linkColor = Color.TRANSPARENT
                            isUnderlineText = false
                        }
                    }
                }, contact.length - 11, contact.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Without LinkMovementMethod the ClickableSpan never receives taps. The transparent
        // highlightColor stops the tapped text from flashing.
        binding.contactText.movementMethod = LinkMovementMethod.getInstance()
        binding.contactText.text = contactText
        binding.contactText.highlightColor = Color.TRANSPARENT


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OGActivity)?.apply {
            // The as? cast means that a host other than OGActivity keeps its toolbar logo and
            // bottom navigation as they are.
            setToolbarLogoVisible(false)
            setBottomNavigationVisible(false)
            (activity as? OGActivity)?.supportActionBar?.hide()
        }
    }

}
