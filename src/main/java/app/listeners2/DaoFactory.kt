package app.listeners2

import inject.DatabaseProviderSource
import life.ongo.android.app.room.OGDatabase
import modules.DatabaseModule

/**
 * get needs the two-argument constructor. With the no-argument one, databaseProvider stays null
 * and the cast fails.
 */
class DaoFactory : dagger.internal.b_2 {
    @JvmField
    var module: Any? = null

    @JvmField
    var databaseProvider: Any? = null

    constructor()

    constructor(module: DatabaseModule, databaseProvider: DatabaseProviderSource) {
        this.module = module
        this.databaseProvider = databaseProvider
    }

    override fun get(): Any {
        // The module field is never read here.
        val database = (databaseProvider as DatabaseProviderSource).get() as OGDatabase
        val dao = database.sessionDao()
        androidx.compose.foundation.layout.r_2.o(dao)
        return dao
    }
}
