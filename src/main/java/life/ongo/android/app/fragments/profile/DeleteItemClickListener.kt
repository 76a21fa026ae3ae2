/*
 * Turns a dialog button press into background deletion of a profile item. The item's objectId and
 * the sync type's value go into work input, and a one-time job for OGProfileItemDeleteWorker is
 * enqueued that waits for a connected network.
 */
package life.ongo.android.app.fragments.profile

import android.content.Context
import android.content.DialogInterface

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.sync.OGSyncType
import life.ongo.android.app.workers.OGProfileItemDeleteWorker

class DeleteItemClickListener(
    val item: OGObject,
    val type: OGSyncType,
    val context: Context
) : DialogInterface.OnClickListener {

    /**
     * The dialog and the pressed button are ignored, so any button using this listener starts a
     * deletion, and each press enqueues a separate request.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        val data = workDataOf("objectId" to item.objectId, "type" to type.value)

        // WorkManager holds the request until a network is connected, so a delete chosen offline
        // runs later.
        val networkConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val profileItemDeleteRequest =
            OneTimeWorkRequest.Builder(OGProfileItemDeleteWorker::class.java)
                .setConstraints(networkConstraints)
                .setInputData(data)
                .build()

        WorkManager.getInstance(context).enqueue(profileItemDeleteRequest)
    }
}
