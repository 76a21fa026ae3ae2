/*
 * Hands out the download DAO of whichever OGDatabase the provider returns on each get call.
 */
package app.di

import dagger.internal.Factory
import dao.DownloadDao
import database.DatabaseModule
import javax.inject.Provider
import life.ongo.android.app.room.OGDatabase

class DownloadDaoFactory(val module: DatabaseModule, val databaseProvider: Provider<OGDatabase>) : Factory<DownloadDao> {
    override fun get(): DownloadDao = databaseProvider.get().downloadDao()
}
