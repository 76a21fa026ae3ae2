/*
 * Builds a Room database over the file running.db on each get call, so every call yields a new
 * database object unless the caller keeps one.
 */
package app.di

import android.content.Context
import androidx.room.Room
import dagger.internal.Factory
import database.DatabaseModule
import javax.inject.Provider
import life.ongo.android.app.room.OGDatabase

/**
 * The app's Room database.
 */
class OGDatabaseFactory(val module: DatabaseModule, val contextProvider: Provider<Context>) : Factory<OGDatabase> {
    override fun get(): OGDatabase =
        Room.databaseBuilder(contextProvider.get(), OGDatabase::class.java, "running.db").build()
}
