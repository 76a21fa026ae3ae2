/*
 * Supplies the workout data DAO for injection: get() resolves the database from the provider and
 * returns its DAO. It fails if the DAO is null. toString() depends on kind.
 */
package app.di

import dagger.internal.Preconditions
import javax.inject.Provider
import life.ongo.android.app.room.OGDatabase
import dagger.internal.Factory
import database.DatabaseModule

class WorkoutDataDaoFactory<T>(val module: Any, val databaseProvider: Any, val kind: Int) :
    Factory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // This cast throws ClassCastException unless module is a DatabaseModule, although the
        // module is not otherwise used.
        module as DatabaseModule
        val database = (databaseProvider as Provider<*>).get() as OGDatabase
        val dao = database.workoutDataDao()
        // Throws if workoutDataDao() returned null, so get() never hands out null.
        Preconditions.checkNotNullFromProvides(dao)
        return dao as T
    }

    override fun toString(): String {
        // Kind 0 joins both fields with a comma, and any other kind uses the inherited string.
        when (kind) {
            0 -> {
                // In this kind both fields hold strings
                val first = module as String
                val second = databaseProvider as String
                return "$first, $second"
            }
            else -> {
                return super.toString()
            }
        }
    }
}
