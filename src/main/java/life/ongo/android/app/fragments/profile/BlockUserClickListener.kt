/*
 * Blocks the user whose id is in the profile's arguments, after first invalidating the community
 * feed and detail sources; with no id, it does nothing.
 */
package life.ongo.android.app.fragments.profile

import android.content.DialogInterface

class BlockUserClickListener(val fragment: ProfileFragment): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        fragment.arguments?.getString(ProfileFragment.ARG_USER_ID)?.let { userId ->
            fragment.communityViewModel.invalidateFeedSource()
            fragment.communityViewModel.invalidateDetailSources()
            fragment.profileViewModel.blockUser(userId)
        }
    }
}
