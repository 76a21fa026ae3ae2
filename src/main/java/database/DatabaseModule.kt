package database

/**
 * Database module: the Room database and its DAOs are built by its factories.
 */
class DatabaseModule
