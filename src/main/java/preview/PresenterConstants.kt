package preview

import life.ongo.android.app.adapters.program_preview.ProgramPreviewPresenter

/**
 * Presenters with a fixed meaning.
 */
object PresenterConstants {
    /** The program could not be loaded: the preview shows its offline panel. */
    @JvmField
    val OFFLINE = ProgramPreviewPresenter(null, 0)
}
