/*
 * Applies a sort choice from a list dialog to the search view model.
 */
package life.ongo.android.app.fragments.community

import android.content.DialogInterface
import livedata.LiveDataUtils

class CommunitySearchSortListener(
    val fragment: CommunitySearchFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val vm = fragment.viewModel
        // which is zero-based and sort values are one-based: the first item (0) gives 1. Both
        // stores are updated before the reload.
        vm.sortType = which + 1
        LiveDataUtils.update(vm.sortOption, which + 1)
        vm.reloadData()
    }
}
