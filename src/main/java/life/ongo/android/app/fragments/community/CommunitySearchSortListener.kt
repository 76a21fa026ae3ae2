package life.ongo.android.app.fragments.community

import android.content.DialogInterface
import utils.ValueUtils

class CommunitySearchSortListener(
    val fragment: CommunitySearchFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val vm = fragment.viewModel
        // The value passed as which is zero-based, while sort values start at 1, so the first item
        // gives 1.
        vm.sortType = which + 1
        ValueUtils.updateValue(vm.sortOption, which + 1)
        vm.reloadData()
    }
}
