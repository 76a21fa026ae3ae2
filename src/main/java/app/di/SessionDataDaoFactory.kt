/*
 * Returns the session data DAO of whichever OGDatabase the provider gives on each get call.
 */
package app.di

import dagger.internal.Factory
import dao.SessionDataDao
import database.DatabaseModule
import javax.inject.Provider
import life.ongo.android.app.room.OGDatabase

class SessionDataDaoFactory(val module: DatabaseModule, val databaseProvider: Provider<OGDatabase>) : Factory<SessionDataDao> {
    override fun get(): SessionDataDao = databaseProvider.get().sessionDataDao()
}
