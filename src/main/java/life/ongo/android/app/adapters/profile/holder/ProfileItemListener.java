/*
 * Callbacks for profile list items, reporting either an error message or an object that finished
 * syncing, with its sync type.
 */
package life.ongo.android.app.adapters.profile.holder;

import life.ongo.android.app.models.api.common.OGObject;
import life.ongo.android.app.models.api.sync.OGSyncType;

public interface ProfileItemListener {

    void onErrorMessage(String message);

    void onItemSynced(OGObject obj, OGSyncType syncType);
}
