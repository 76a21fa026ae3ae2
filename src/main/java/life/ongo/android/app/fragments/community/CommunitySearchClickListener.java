/*
 * Dialog button handler that ignores every click, so pressing the button runs no code from this
 * class.
 */
package life.ongo.android.app.fragments.community;

import android.content.DialogInterface;

public final class CommunitySearchClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface alertDialog, int which) {
    }
}
