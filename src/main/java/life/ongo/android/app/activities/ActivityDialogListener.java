/*
 * Dialog button handler whose action is chosen by kind when it is built.
 */
package life.ongo.android.app.activities;

import android.content.DialogInterface;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public ActivityDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch ( kind ) {
            // Only kind 0 does anything: it cancels the dialog whichever button was pressed, and
            // every other kind ignores the click.
            case 0:
                dialogInterface.cancel();
                return;
            default:
                return;
        }
    }
}
