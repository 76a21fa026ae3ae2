package life.ongo.android.app.adapters.program_preview

import life.ongo.android.app.models.api.session.OGProgramTrack

/**
 * What the program preview shows: the program, and the index of the session its Start button
 * opens.
 */
open class ProgramPreviewPresenter(val track: OGProgramTrack?, val position: Int)
