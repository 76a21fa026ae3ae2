package life.ongo.android.app.activities

/**
 * "close" on the scheduled-maintenance notice: the snackbar closes itself, nothing else happens.
 */
internal class MaintenanceAction(private val activity: OGActivity) : () -> Unit {
	override fun invoke() {
	}
}

/**
 * "close" on the password-migration notice: the snackbar closes itself, nothing else happens.
 */
internal class MigrationAction(private val activity: OGActivity) : () -> Unit {
	override fun invoke() {
	}
}
