/*
 * A Dagger factory that serves two bindings, chosen by kind. The three-provider form builds an
 * OGSyncManager from a session DAO, a sync service and Moshi. The module form builds a DevCycle
 * client: it picks an SDK key, installs a debug logger, reads a cached anonymous user id and
 * populates the user. The result is cast to T without a check, so each constructor must be paired
 * with the matching T.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import com.devcycle.sdk.android.api.DVCClient
import com.devcycle.sdk.android.model.DVCUser
import com.devcycle.sdk.android.model.PopulatedUser
import com.devcycle.sdk.android.util.LogLevel
import com.running.android.R
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dao.SessionDao
import javax.inject.Provider
import life.ongo.android.app.managers.OGSyncManager
import prefs.IPref
import api.SyncService
import java.lang.IllegalArgumentException

class ClientSyncFactory<T>: Factory<T> {
    // 0 builds the DevCycle client, any other value the sync manager
    val kind: Int
    val primaryProvider: Provider<*>
    val secondaryProvider: Provider<*>
    /**
     * Holds a Provider of Moshi when kind is 1 and the AppModule when kind is 0, so it is cast to
     * Provider only on the sync manager path.
     */
    val tertiaryProvider: Any

    constructor(primaryProvider: Provider<*>, secondaryProvider: Provider<*>, tertiaryProvider: Provider<*>) {
        this.kind = 1
        this.primaryProvider = primaryProvider
        this.secondaryProvider = secondaryProvider
        this.tertiaryProvider = tertiaryProvider
    }

    constructor(module: AppModule, primaryProvider: Provider<*>, secondaryProvider: Provider<*>) {
        this.kind = 0
        this.primaryProvider = primaryProvider
        this.secondaryProvider = secondaryProvider
        this.tertiaryProvider = module
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (this.kind != 0) {
            val sessionDao = primaryProvider.get() as SessionDao
            val syncService = secondaryProvider.get() as SyncService
            val moshiFactory = (tertiaryProvider as Provider<*>).get() as Moshi
            return OGSyncManager(sessionDao, syncService, moshiFactory) as T
        }
        // On this path primaryProvider must yield a Context and secondaryProvider an IPref, or the
        // casts throw ClassCastException.
        val context: Context = primaryProvider.get() as Context
        val prefsUtil = secondaryProvider.get() as IPref
        // Only an exact string match picks the prod key, and any other endpoint value selects the
        // dev key.
        val sdkKeyRes =
            if (prefsUtil.getEndpoint()
                    .equals("https://api.app.example")
            ) R.string.devcycle_prod_key else R.string.devcycle_dev_key
        val level: LogLevel = LogLevel.ERROR
        val logger = com.devcycle.sdk.android.util.DVCLogger.DebugLogger()
        val user =
            DVCUser.builder().build()
        val sdkKey: String = context.getString(sdkKeyRes)
        // An empty key resource stops construction with IllegalArgumentException before any logger
        // is registered.
        if (sdkKey == "") {
            throw IllegalArgumentException("SDK key must be set")
        }
        // The logger is added only for a level with a positive value. The array loggerArray is rebuilt
        // inside the same lock as the add, so it always matches loggers.
        if (level.value > 0) {
            // Registering the root logger into itself is rejected.
            if (logger === com.devcycle.sdk.android.util.DVCLogger.root) {
                throw IllegalArgumentException("Cannot start DVCLogger into itself.")
            }
            synchronized(com.devcycle.sdk.android.util.DVCLogger.loggers) {
                com.devcycle.sdk.android.util.DVCLogger.loggers.add(logger)
                com.devcycle.sdk.android.util.DVCLogger.loggerArray =
                    com.devcycle.sdk.android.util.DVCLogger.loggers.toTypedArray()
            }
        }
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(
                context.getString(R.string.cached_data),
                Context.MODE_PRIVATE
            )
        // A missing id is logged as a warning, and null is then passed on to
        // PopulatedUser.fromUserParam.
        var anonymousUserId = sharedPreferences.getString("ANONYMOUS_USER_ID", null)
        if (anonymousUserId == null) {
            com.devcycle.sdk.android.util.DVCLogger.root.w(
                "%s could not be found in SharedPreferences file: %s",
                "ANONYMOUS_USER_ID", R.string.cached_data
            )
            anonymousUserId = null
        }
        val user1 = PopulatedUser.fromUserParam(
            user,
            context,
            anonymousUserId
        )
        // The SDK and events base URLs are fixed here and do not follow the app endpoint.
        return DVCClient(
            context, sdkKey, user1,
            "https://sdk-api.devcycle.com/",
            "https://events.devcycle.com/"
        ) as T
    }
}
