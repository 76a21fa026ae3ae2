package life.ongo.android.app.fragments.profile

import android.content.DialogInterface
import com.running.android.R

/**
 * Reports the profile's user with the reason picked from the list; which is its index in
 * community_report_reasons.
 */
class ReportReasonClickListener(val fragment: ProfileFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        val reasons = fragment.resources.getStringArray(R.array.community_report_reasons)
        val reason = reasons.getOrNull(which) ?: return
        fragment.arguments?.getString(ProfileFragment.ARG_USER_ID)?.let { userId ->
            fragment.profileViewModel.reportUser(userId, reason)
        }
    }
}
