package life.ongo.android.app.extensions

/**
 * The icon a snackbar shows before its message.
 */
enum class SnackbarIcon(val drawable: Int) {
    SUCCESS(android.R.drawable.checkbox_on_background),
    FAILURE(android.R.drawable.ic_delete),
    WARNING(android.R.drawable.ic_dialog_alert)
}
