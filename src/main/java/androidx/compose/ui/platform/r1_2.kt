package androidx.compose.ui.platform

import dagger.internal.Factory
import dao.SessionDataDao
import database.DatabaseModule
import javax.inject.Provider
import life.ongo.android.app.room.OGDatabase

class r1_2(val module: DatabaseModule, val databaseProvider: Provider<OGDatabase>) : Factory<SessionDataDao> {
    override fun get(): SessionDataDao = databaseProvider.get().sessionDataDao()
}
