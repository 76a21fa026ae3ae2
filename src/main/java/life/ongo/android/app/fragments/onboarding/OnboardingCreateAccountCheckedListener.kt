/*
 * Re-runs the fragment's input validation whenever the attached compound button is checked or
 * unchecked.
 */
package life.ongo.android.app.fragments.onboarding

import android.widget.CompoundButton

class OnboardingCreateAccountCheckedListener(private val fragment: OnboardingCreateAccountFragment)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        fragment.validateInput()
    }
}
