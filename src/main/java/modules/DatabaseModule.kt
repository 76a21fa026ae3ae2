package modules

/** The database module, under the name the DAO factories give it. */
typealias DatabaseModule = database.DatabaseModule
