/*
 * Click listener that reports its completed track to the owning holder's presenter as a
 * TrackComplete sync item. With no presenter set, the click does nothing.
 */
package life.ongo.android.app.adapters.profile.holder

import android.view.View
import life.ongo.android.app.models.api.session.OGTrackComplete
import life.ongo.android.app.models.api.sync.OGSyncType

class TrackCompleteClickListener(
    private val owner: ProfileItemViewHolder,
    private val trackComplete: OGTrackComplete
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.presenter?.onItemSynced(trackComplete, OGSyncType.TrackComplete)
    }
}
