package dialogs

/** The dialogs' click handler, under the name the community screens give it. */
typealias CancelDialogListener = life.ongo.android.app.activities.ActivityDialogListener
