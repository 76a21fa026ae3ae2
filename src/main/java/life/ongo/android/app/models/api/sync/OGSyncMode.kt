/*
 * Sync modes; Minimal is the only one declared.
 */
package life.ongo.android.app.models.api.sync

enum class OGSyncMode {
    Minimal
}
