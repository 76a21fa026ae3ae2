package extras

import android.content.Context

/**
 * The application context, for what outlives screens.
 */
class ContextService(val context: Context)
