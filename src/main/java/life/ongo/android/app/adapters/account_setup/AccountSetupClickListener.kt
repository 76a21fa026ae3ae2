package life.ongo.android.app.adapters.account_setup

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * kind 2: the button closes the dialog it sits in.
 */
class AccountSetupClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 2) {
            (fragment as DialogFragment).dismiss()
        }
    }
}
