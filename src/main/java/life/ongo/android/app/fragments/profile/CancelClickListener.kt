package life.ongo.android.app.fragments.profile

import android.content.DialogInterface

/**
 * A dialog's cancel button: closes the dialog and does nothing else.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        di?.dismiss()
    }
}
