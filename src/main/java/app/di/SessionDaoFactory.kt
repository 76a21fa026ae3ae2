/*
 * Supplies a SessionDao for dependency injection by taking the database from the stored provider
 * and asking it for its session DAO, then rejecting a null DAO.
 */
package app.di

import dao.SessionDao
import dagger.internal.Factory
import dagger.internal.Preconditions
import database.DatabaseModule
import javax.inject.Provider
import life.ongo.android.app.room.OGDatabase

class SessionDaoFactory : Factory<SessionDao> {
    @JvmField
    var module: Any? = null

    @JvmField
    var databaseProvider: Any? = null

    constructor()

    constructor(module: DatabaseModule, databaseProvider: Provider<*>) {
        this.module = module
        this.databaseProvider = databaseProvider
    }

    override fun get(): SessionDao {
        // The no-argument constructor leaves databaseProvider null, so get needs that field set
        // first.
        val database = (databaseProvider as Provider<*>).get() as OGDatabase
        val dao = database.sessionDao()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
    }
}
