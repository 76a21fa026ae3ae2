package life.ongo.android.app.fragments.profile

import android.content.DialogInterface

class CommunityActionClickListener(val fragment: ProfileFragment): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        fragment.arguments?.getString("Arg : User Id")?.let { userId ->
            fragment.communityViewModel.invalidateFeedSource()
            fragment.communityViewModel.invalidateDetailSources()
            fragment.profileViewModel.blockUser(userId)
        }
    }
}
