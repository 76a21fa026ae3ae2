package database

import com.google.android.exoplayer2.database.ExoDatabaseProvider

/**
 * ExoPlayer's database of cached media and downloads.
 */
typealias AppDatabaseProvider = ExoDatabaseProvider
