package app.di2

import androidx.compose.foundation.layout.r_2
import inject.InstanceProvider
import life.ongo.android.app.room.OGDatabase
import modules.DatabaseModule

class DaoProvider(val module: Any, val databaseProvider: Any, val kind: Int) :
    dagger.internal.b_2 {

    /**
     * Every call fetches the database again; module must be a DatabaseModule, or the cast throws.
     */
    override fun get(): Any {
        module as DatabaseModule
        val database = (databaseProvider as InstanceProvider).get() as OGDatabase
        val dao = database.dataDao()
        r_2.o(dao)
        return dao
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                // In this kind both fields hold strings
                val first = module as String
                val second = databaseProvider as String
                return "$first, $second"
            }
            else -> {
                // Every kind other than 0 uses the default text.
                return super.toString()
            }
        }
    }
}
