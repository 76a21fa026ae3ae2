package mediadb

/** The media cache's database, under the name the component gives it. */
typealias MediaDatabase = database.AppDatabaseProvider
